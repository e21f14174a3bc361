/*
 * Read-only result of an address lookup. It holds name, mobile, phone, county name and detail text
 * as strings with getters only, and keeps mobile and phone as separate fields.
 */
package com.prisavel.app.wanhua.entity;

/**
 * 地址解析结果
 */
public class AddressApi {

    private String name;

    private String mobile;

    private String phone;

    private String countyName;

    private String detail;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getDetail() {
        return detail;
    }

}
