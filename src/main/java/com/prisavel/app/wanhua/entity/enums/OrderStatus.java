/*
 * Order status codes from 1 to 4, WAITING_LOAD, TRANSPORTING, COMPLETE and CANCELED, each with
 * display text.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 订单状态
 *
 */

public enum OrderStatus implements DescribedValuedType<Integer> {

    WAITING_LOAD(1, "待装货"),

    TRANSPORTING(2, "运输中"),

    COMPLETE(3, "已完成"),

    CANCELED(4, "已取消");

    /**
     * The codes rise through the stages, but nothing in this type enforces a forward-only move
     * between them.
     */
    private int value;

    private String description;

    OrderStatus(int value, String description) {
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
