/*
 * Write-only username and password login request; the fields can be set but not read back in code.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 密码登录
 */
public class LoginByPasswordPayload {

    private String username;

    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
