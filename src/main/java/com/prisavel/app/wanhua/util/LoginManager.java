/*
 * Keeps the signed-in session in memory and mirrors it to a private preferences file. The
 * LoginInfo is stored as Base64 of its serialized bytes, and the username as a plain string.
 * autoLogin restores both from that file, while setLoginInfo and setAccountInfo write changes back
 * through updateLoginInfoSP. Setting or clearing the session also registers or removes the push
 * alias and the carrier tag. A kicked-out event clears the session before the registered listeners
 * are notified.
 */
package com.prisavel.app.wanhua.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.base.ApiInvocationException;
import com.prisavel.app.wanhua.entity.LoginInfo;
import com.prisavel.app.wanhua.entity.Member;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed instance.
     */
    private volatile static LoginManager mInstance;

    private static final String USERNAME_SP_KEY = "username";

    private static final String LOGIN_INFO_SP_KEY = "loginInfo";

    private static final String LOGIN_SP_TAG = "LOGIN_INFO_HOUSEKEEPER";

    /**
     * Joined with the session uid to form the push alias, for example uid 42 gives "WANHUA@42".
     */
    private static final String UMENG_ALIAS_HEAD = "WANHUA@";

    /**
     * This tag is added or removed only when the session's Member has a non-null current company
     * id.
     */
    private static final String UMENG_TAG_CARRIER = "CARRIER";

    private LoginInfo loginInfo;

    private String username;

    /**
     * onUserKickedOut calls these in registration order. Duplicates are not filtered, so a
     * listener registered twice is called twice.
     */
    private List<UserKickedOutListener> userKickedOutListeners = new ArrayList<>();

    public static LoginManager getInstance() {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once if a token is already held. Otherwise only a decoded LoginInfo with a
     * non-empty token replaces the field, so the "" that updateLoginInfoSP writes on logout
     * restores nothing.
     */
    public void autoLogin() {
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
            return;
        }   // 已经登录

        SharedPreferences sharedPreferences = MySharedPreferences.getSharedPreferences(null,
                LOGIN_SP_TAG);
        String loginInfoBase64String = sharedPreferences.getString(LOGIN_INFO_SP_KEY, null);
        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(loginInfoBase64String)) {
            loginInfo = (LoginInfo) ByteUtils.byte2Serializable(Base64.decode(loginInfoBase64String, Base64
                    .DEFAULT));
        }
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
            this.loginInfo = loginInfo;
        }
        // The username is reloaded even when no session was restored, because clearing the session
        // only overwrites the loginInfo key.
        this.username = sharedPreferences.getString(USERNAME_SP_KEY, null);
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * For null, it removes the alias for the previous uid and, if that Member had a company id,
     * the carrier tag. For non-null, it sets the alias and tag for the new session. The push calls
     * must run before the assignment, because clearing reads the old uid from this.loginInfo.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        // 注册/解除Umeng 推送的别名
        if (loginInfo == null) {
            if (this.loginInfo != null) {
                App.getInstance().deleteUmengPushAlias(UMENG_ALIAS_HEAD + this.loginInfo.getUid());
                Member member = this.loginInfo.getDetails();
                if (member != null && member.getCurrentCompanyId() != null) {
                    App.getInstance().deleteUmengPushTag(UMENG_TAG_CARRIER);
                }
            }
        } else {
            App.getInstance().setUmengPushAlias(UMENG_ALIAS_HEAD + loginInfo.getUid());
            Member member = loginInfo.getDetails();
            if (member != null && member.getCurrentCompanyId() != null) {
                App.getInstance().addUmengPushTag(UMENG_TAG_CARRIER);
            }
        }

        this.loginInfo = loginInfo;
        updateLoginInfoSP(loginInfo);
    }

    public String getAccessToken() {
        return loginInfo != null ? loginInfo.getToken() : null;
    }

    public Member getAccountInfo() {
        return loginInfo != null ? loginInfo.getDetails() : null;
    }

    /**
     * This only takes effect while a session exists; with no session the member is dropped. The
     * carrier tag is not updated here.
     */
    public void setAccountInfo(Member member) {
        if (loginInfo != null) {
            loginInfo.setDetails(member);
            updateLoginInfoSP(loginInfo);
        }
    }

    /**
     * Returns null when there is no session or the session has no Member.
     */
    public List<String> getAuthorities() {
        Member member = getAccountInfo();
        return member == null ? null : member.getAuthorities();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        updateUsernameSP(username);
    }

    private void updateUsernameSP(String username) {
        SharedPreferences sharedPreferences = MySharedPreferences.getSharedPreferences(null,
                LOGIN_SP_TAG);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USERNAME_SP_KEY, username);
        editor.apply();
    }

    /**
     * A LoginInfo without a token is stored as "", which autoLogin treats as no session. apply()
     * persists the change asynchronously.
     */
    private void updateLoginInfoSP(LoginInfo loginInfo) {
        SharedPreferences sharedPreferences = MySharedPreferences.getSharedPreferences(null,
                LOGIN_SP_TAG);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
            editor.putString(LOGIN_INFO_SP_KEY, Base64.encodeToString(ByteUtils.serializable2Byte
                    (loginInfo), Base64.DEFAULT));
        } else {
            editor.putString(LOGIN_INFO_SP_KEY, "");
        }
        editor.apply();
    }

    public void logout() {
        setLoginInfo(null);
    }

    /**
     * The session is cleared before the listeners run, so getLoginInfo() already returns null
     * inside their callbacks.
     */
    public void onUserKickedOut(ApiInvocationException exception) {
        setLoginInfo(null);
        for (UserKickedOutListener listener : userKickedOutListeners) {
            listener.onUserKickedOut(exception);
        }
    }

    public void registerUserKickedOutListener(UserKickedOutListener listener) {
        userKickedOutListeners.add(listener);
    }

    public void unRegisterUserKickedOutListener(UserKickedOutListener listener) {
        userKickedOutListeners.remove(listener);
    }

    public interface UserKickedOutListener {
        void onUserKickedOut(ApiInvocationException exception);
    }
}
