/*
 * Read-only cargo line of an order with the same fields as Cargo but no setters. The weight is
 * boxed and may be null, and msds is FileInfo list JSON.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.io.Serializable;

/**
 * 订单货物
 */
public class OrderItem implements Serializable {

    private String name;

    private AllowType type;

    private Integer weight;

    private String msds;

    public String getName() {
        return name;
    }

    public AllowType getType() {
        return type;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getMsds() {
        return msds;
    }

}
