/*
 * Read-only company contact with no setters, holding a boxed member ID that may be null, a name
 * and a contact string.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;

/**
 * 公司联系人
 */
public class ContactsItem implements Serializable {

    private Long memberId;

    private String name;

    private String contact;

    public Long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

}
