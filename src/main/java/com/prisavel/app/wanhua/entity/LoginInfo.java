/*
 * Login result with a uid, a token and member details. Only the details have a setter, so the
 * member can be refreshed while uid and token stay fixed.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;

/**
 * 登录信息
 */
public class LoginInfo implements Serializable {

    private String uid;

    private String token;

    private Member details;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public Member getDetails() {
        return details;
    }

    public void setDetails(Member details) {
        this.details = details;
    }

}
