/*
 * Mutable cargo line with a name, an AllowType category, a weight and an msds string, each with a
 * plain getter and setter.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.enums.AllowType;

import java.io.Serializable;

/**
 * 货物；msds 为 FileInfo 列表的 JSON。
 */
public class Cargo implements Serializable {

    private String name;

    private AllowType type;

    /**
     * Boxed Integer, so the weight may be null when not given, and unboxing it without a check
     * would throw.
     */
    private Integer weight;

    private String msds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AllowType getType() {
        return type;
    }

    public void setType(AllowType type) {
        this.type = type;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getMsds() {
        return msds;
    }

    public void setMsds(String msds) {
        this.msds = msds;
    }

}
