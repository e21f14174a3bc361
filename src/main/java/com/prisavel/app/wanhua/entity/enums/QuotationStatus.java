/*
 * Enumerates quotation states as codes 1 to 5: awaiting a quote, quoted, matched, match failed,
 * and inquiry canceled, each paired with its Chinese label.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 报价状态
 *
 */

public enum QuotationStatus implements DescribedValuedType<Integer> {
    INVITED(1, "待报价"), // 待报价
    QUOTED(2, "已报价"), // 已报价
    SUCCESS(3, "匹配成功"), // 匹配成功
    FAIL(4, "匹配失败"), // 匹配失败
    INQUIRY_CANCELED(5, "询价已取消") // 询价已取消
    ;

    /**
     * Code returned by getValue; SUCCESS is 3 and FAIL is 4.
     */
    private int value;

    private String description;

    QuotationStatus(int value, String description) {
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
