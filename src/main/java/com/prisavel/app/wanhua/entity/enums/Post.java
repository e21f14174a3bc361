/*
 * Enumerates job roles a member can hold, administrator, driver, escort, dispatcher, salesman and
 * other, as codes 1 to 6 with Chinese labels.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

public enum Post implements DescribedValuedType<Integer> {

    ADMINISTRATOR(1, "管理员"),

    DRIVER(2, "司机"),

    SUPERCARGO(3, "押运员"),

    DISPATCHER(4, "调度员"),

    SALESMAN(5, "业务员"),

    OTHER(6, "其他");

    /**
     * Code returned by getValue, e.g. DRIVER is 2.
     */
    private int value;

    private String description;

    Post(int value, String description) {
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
