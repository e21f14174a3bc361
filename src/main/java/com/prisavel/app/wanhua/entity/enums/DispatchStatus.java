/*
 * Dispatch status codes, FREE as 1 and BUSY as 2, each with display text; Dispatch and
 * DispatchPayload use this type.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 调度状态
 *
 */

public enum DispatchStatus implements DescribedValuedType<Integer> {

    FREE(1, "空闲"),

    BUSY(2, "忙碌");

    /**
     * getValue returns this code, not the ordinal, so reordering the constants leaves it
     * unchanged.
     */
    private int value;

    private String description;

    DispatchStatus(int value, String description) {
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
