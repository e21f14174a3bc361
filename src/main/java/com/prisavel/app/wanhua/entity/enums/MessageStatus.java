/*
 * Message status codes, PUBLISHED as 1 and CANCELED as 2, with display text; Message stores this
 * as an Integer column through a converter.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 消息状态
 *
 */

public enum MessageStatus implements DescribedValuedType<Integer> {

    PUBLISHED(1, "已发布"),

    /**
     * Marks a message that was withdrawn after it was published.
     */
    CANCELED(2, "已撤回");

    private int value;

    private String description;

    MessageStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getDescription() {
        return description;
    }

}
