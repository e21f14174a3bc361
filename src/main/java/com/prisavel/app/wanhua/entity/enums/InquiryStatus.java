/*
 * Inquiry status codes, MATCHING as 1, SUCCESS as 2 and CANCEL as 3, each with a display
 * description.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 询价状态
 *
 */

public enum InquiryStatus implements DescribedValuedType<Integer> {

    MATCHING(1, "匹配中"),

    SUCCESS(2, "匹配成功"),

    CANCEL(3, "已取消");

    /**
     * getValue returns this code rather than the ordinal, so reordering the constants does not
     * change it.
     */
    private int value;

    private String description;

    InquiryStatus(int value, String description) {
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
