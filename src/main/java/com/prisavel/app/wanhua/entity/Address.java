/*
 * Serializable address record with an area code, contact name, phone and free-text address. All
 * are strings with plain getters and setters and no checks, so any of them may be null or empty.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;

/**
 * 收发货地址；areaCode 为城市选择器的地区 ID。
 */
public class Address implements Serializable {

    private String areaCode;

    private String name;

    private String phone;

    /**
     * Stored separately from areaCode; nothing here ties the two together.
     */
    private String address;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
