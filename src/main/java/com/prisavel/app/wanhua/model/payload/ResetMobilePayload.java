/*
 * Carries the new mobile number and its code for a mobile number change, and it exposes setters
 * only.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 更换手机号
 */
public class ResetMobilePayload {

    private String mobile;

    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
