/*
 * Car status with fixed integer codes, ONLINE as 1 and OFFLINE as 2, each with a display
 * description.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 车辆状态
 *
 */

public enum CarStatus implements DescribedValuedType<Integer> {

    ONLINE(1, "上线"),

    OFFLINE(2, "下线");

    private int value;

    private String description;

    CarStatus(int value, String description) {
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
