/*
 * Enumerates system message categories as codes 1 to 7 that MessageTypeConverter stores; the codes
 * do not line up with MessageScene, where inquiry is 5 rather than 3.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 系统消息类型
 *
 */

public enum MessageType implements DescribedValuedType<Integer> {

    DISPATCH_MESSAGE(1, "调度消息"), // 调度消息

    QUOTATION_MESSAGE(2, "报价消息"), //报价消息

    INQUIRY_MESSAGE(3, "询价消息"), //询价消息

    LOGISTICS_MESSAGE(4, "物流消息"), //物流消息

    OPERATION_MESSAGE(5, "运营消息"), //运营消息

    MANAGEMENT_ANALYSIS(6, "经营分析"), //经营分析

    SYSTEM_MESSAGE(7, "系统消息"), //系统消息

    ;

    /**
     * Code returned by getValue; e.g. LOGISTICS_MESSAGE is 4 and MANAGEMENT_ANALYSIS is 6.
     */
    private int value;

    private String description;

    MessageType(int value, String description) {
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
