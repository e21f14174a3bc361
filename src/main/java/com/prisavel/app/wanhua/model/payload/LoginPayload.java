/*
 * Write-only login request pairing a mobile number with its verification code.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 验证码登录
 */
public class LoginPayload {

    private String mobile;

    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
