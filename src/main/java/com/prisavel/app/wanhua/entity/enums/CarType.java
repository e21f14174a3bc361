/*
 * Enumerates vehicle body types as integer codes 1 to 9 with Chinese labels; five of them (3 to 7)
 * are tank variants told apart by material or use.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

public enum CarType implements DescribedValuedType<Integer> {

    CONTAINER(1, "集装箱式车"), // 集装箱式车
    MICRO(2, "微型"), // 微型
    STAINLESS_TANK(3, "不锈钢罐车"), // 不锈钢罐车
    ALUMINUM_ALLOY_TANK(4, "铝合金罐车"), // 铝合金罐车
    IRON_TANK(5, "铁罐车"), // 铁罐车
    PRESSURE_TANK(6, "压力罐车"), // 压力罐车
    INSULATED_TANK(7, "保温罐车"), // 保温罐车
    FLAT_CAR(8, "平板车"), // 平板车
    HIGH_CAR(9, "高栏车"),// 高栏车
    ;

    /**
     * Code returned by getValue; every constant here has a distinct value, so each code maps back
     * to one type.
     */
    private int value;

    private String description;

    CarType(int value, String description) {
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
