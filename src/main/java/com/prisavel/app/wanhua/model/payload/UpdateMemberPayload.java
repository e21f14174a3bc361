/*
 * Carries the member's new avatar and name for a profile edit. A setter that is never called
 * leaves its field null.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 修改个人信息；avatar 为 FileInfo 列表的 JSON。
 */
public class UpdateMemberPayload {

    private String avatar;

    private String name;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

}
