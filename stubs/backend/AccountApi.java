/*
 * Backend replacement (see Backend): login, member and company endpoints of the app's
 * model/LoginService, MemberService and CompanyService. SMS codes go to the server's log
 * (logger "backend"), as there is no SMS gateway.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers the login, member and company endpoints, each reading its request through Backend.Call
 * and reading or changing the shared Store. Login accepts a grant_type of app_password (the mobile
 * as username plus the stored password) or app_code (an SMS code), then issues a new Store token;
 * later calls find the member through that token, and revoke_token removes it. SMS codes are four
 * digits, kept in Store.smsCodes under purpose:mobile and written to the log instead of being
 * sent. Changing the mobile needs a number of the form 1 plus ten digits that differs from the
 * current one and that no member holds.
 */
final class AccountApi {

    private static final Random RANDOM = new Random();

    static class LoginInfo {
        String uid;
        String token;
        Store.Member details;
    }

    static class ContactsItem {
        Long memberId;
        String name;
        String contact;
    }

    private AccountApi() {
    }

    static void register(Backend b) {
        b.register("member/member/issueLoginSmsCode", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                String mobile = mobile(c);
                if (c.store.memberByMobile(mobile) == null) {
                    throw Backend.refuse(Backend.NOT_FOUND, "该手机号未注册");
                }
                issueSmsCode(c.store, "login", mobile);
                return null;
            }
        });
        b.register("member/oauth2/access_token", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member;
                if ("app_password".equals(c.query("grant_type"))) {
                    String username = c.required("username", "用户名");
                    String password = c.required("password", "密码");
                    member = c.store.memberByMobile(username);
                    if (member == null || !password.equals(member.password)) {
                        throw Backend.refuse(Backend.FAILED, "用户名或密码错误");
                    }
                } else if ("app_code".equals(c.query("grant_type"))) {
                    String mobile = mobile(c);
                    checkSmsCode(c, "login", mobile);
                    member = c.store.memberByMobile(mobile);
                    if (member == null) {
                        throw Backend.refuse(Backend.NOT_FOUND, "该手机号未注册");
                    }
                } else {
                    throw Backend.refuse(Backend.INVALID, "不支持的登录方式");
                }
                LoginInfo info = new LoginInfo();
                info.uid = String.valueOf(member.id);
                info.token = c.store.newToken(member);
                info.details = member;
                Backend.LOG.info("member " + member.contact + " logged in");
                return info;
            }
        });
        b.register("member/oauth2/revoke_token", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                c.member();
                c.store.tokens.remove(c.token());
                return null;
            }
        });
        b.register("member/member/identity", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                return c.member();
            }
        });
        b.register("member/member/update", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member = c.member();
                String name = c.required("name", "姓名");
                member.name = name;
                member.avatar = c.str("avatar");
                return null;
            }
        });
        b.register("member/member/contacts", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member = c.member();
                if (member.currentCompanyId == null) {
                    throw Backend.refuse(Backend.FORBIDDEN, "您尚未加入公司");
                }
                List<ContactsItem> list = new ArrayList<>();
                for (Store.Member m : c.store.membersOf(member.currentCompanyId)) {
                    ContactsItem item = new ContactsItem();
                    item.memberId = m.id;
                    item.name = m.name;
                    item.contact = m.contact;
                    list.add(item);
                }
                return list;
            }
        });
        b.register("member/member/issueResetMobileSmsCode", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member = c.member();
                String mobile = mobile(c);
                checkFreeMobile(c.store, member, mobile);
                issueSmsCode(c.store, "resetMobile", mobile);
                return null;
            }
        });
        b.register("member/member/resetMobile", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member = c.member();
                String mobile = mobile(c);
                checkFreeMobile(c.store, member, mobile);
                checkSmsCode(c, "resetMobile", mobile);
                member.contact = mobile;
                return null;
            }
        });
        b.register("member/company/intro", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                return c.store.company(c.id());
            }
        });
    }

    private static String mobile(Backend.Call c) {
        String mobile = c.required("mobile", "手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw Backend.refuse(Backend.INVALID, "手机号格式不正确");
        }
        return mobile;
    }

    private static void checkFreeMobile(Store store, Store.Member member, String mobile) {
        if (mobile.equals(member.contact)) {
            throw Backend.refuse(Backend.INVALID, "手机号没有变化");
        }
        if (store.memberByMobile(mobile) != null) {
            throw Backend.refuse(Backend.FORBIDDEN, "该手机号已被其他账号使用");
        }
    }

    private static void issueSmsCode(Store store, String purpose, String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        store.smsCodes.put(purpose + ":" + mobile, code);
        Backend.LOG.info("SMS code for " + mobile + ": " + code);
    }

    /** A code is used once: a right code is consumed, a wrong one refused. */
    private static void checkSmsCode(Backend.Call c, String purpose, String mobile) {
        String code = c.required("code", "验证码");
        String issued = c.store.smsCodes.get(purpose + ":" + mobile);
        if (issued == null || !issued.equals(code)) {
            throw Backend.refuse(Backend.FAILED, "验证码错误");
        }
        c.store.smsCodes.remove(purpose + ":" + mobile);
    }
}
