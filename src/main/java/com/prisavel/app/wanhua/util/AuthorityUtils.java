/*
 * Decides whether a feature is open to the current login, based on the authorities the feature
 * requires.
 */
package com.prisavel.app.wanhua.util;

import android.text.TextUtils;

import java.util.List;

/*
    责任分工：
    实现业务上的一些功能
 */

public class AuthorityUtils {

    /**
     * null means no restriction, an empty list means any logged-in user (non-empty access token),
     * otherwise one shared authority is enough: required [a, b] with user [b] gives true.
     */
    public static boolean isEnable(List<String> authorities) {
        if (authorities == null) {
            return true;
        }
        if (authorities.size() == 0) {
            return !TextUtils.isEmpty(LoginManager.getInstance().getAccessToken());
        }
        List<String> userAuthorities = LoginManager.getInstance().getAuthorities();
        if (userAuthorities == null || userAuthorities.size() == 0) {
            return false;
        }
        for (String authority : authorities) {
            if (userAuthorities.contains(authority)) {
                return true;
            }
        }
        return false;
    }
}
