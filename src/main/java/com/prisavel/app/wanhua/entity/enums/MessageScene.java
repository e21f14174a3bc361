/*
 * Names the business contexts a message belongs to, dispatch, quotation, carrier order, shipper
 * order and inquiry, as codes 1 to 5 that MessageSceneConverter stores.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

public enum MessageScene implements DescribedValuedType<Integer> {

    DISPATCH(1, "调度"),

    QUOTATION(2, "报价"),

    CARRIER_ORDER(3, "承运订单"),

    SHIPPER_ORDER(4, "发货订单"),

    INQUIRY(5, "询价");

    /**
     * Integer code handed out by getValue and written to the database.
     */
    private int value;

    private String description;

    MessageScene(int value, String description) {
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
