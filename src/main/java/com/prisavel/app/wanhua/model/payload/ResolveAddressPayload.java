/*
 * Holds one free-text address to be parsed, and it can only be written through its setter.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 地址文本解析
 */
public class ResolveAddressPayload {

    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

}
