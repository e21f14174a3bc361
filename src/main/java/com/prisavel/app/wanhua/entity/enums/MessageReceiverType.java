/*
 * Message receiver types, ALL_CUSTOMER as 1 and SPECIFIED_MEMBER as 2; Message stores this as an
 * Integer column through a converter.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 消息接收者类型
 *
 */

public enum MessageReceiverType implements DescribedValuedType<Integer> {

    ALL_CUSTOMER(1, "全部客户"),

    SPECIFIED_MEMBER(2, "指定会员");

    private int value;

    private String description;

    MessageReceiverType(int value, String description) {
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
