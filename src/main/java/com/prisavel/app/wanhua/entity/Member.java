/*
 * Member profile with a name, avatar JSON, contact, current company ID and authority strings. ID,
 * name, avatar and contact can be set, while the current company and the authorities are
 * read-only.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员；avatar 为 FileInfo 列表的 JSON。
 */
public class Member implements Serializable {

    private Long id;

    private String name;

    private String avatar;

    private String contact;

    /**
     * Boxed Long, so it may be null and must be checked before unboxing.
     */
    private Long currentCompanyId;

    /**
     * The getter returns the stored reference, so changes to the returned list reach this member.
     */
    private List<String> authorities;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Long getCurrentCompanyId() {
        return currentCompanyId;
    }

    public List<String> getAuthorities() {
        return authorities;
    }

}
