/*
 * Lists the nine dangerous-goods classes allowed for transport, numbered 1 to 9, each carrying a
 * full label, a short class label and the bare goods name.
 */
package com.prisavel.app.wanhua.entity.enums;

import com.prisavel.app.wanhua.base.DescribedValuedType;

/**
 * 允许运输类型
 *
 */

public enum AllowType implements DescribedValuedType<Integer> {

    EXPLOSIVES(1, "第一类：爆炸品", "一类", "爆炸品"),

    COMPRESSED_GAS(2, "第二类：压缩气体", "二类", "压缩气体"),

    FLAMMABLE_LIQUID(3, "第三类：易燃液体", "三类", "易燃液体"),

    FLAMMABLE_SOLID(4, "第四类：易燃固体", "四类", "易燃固体"),

    OXIDE(5, "第五类：氧化物有机过氧化物", "五类", "氧化物有机过氧化物"),

    TOXIC_SUBSTANCE(6, "第六类：有毒物质", "六类", "有毒物质"),

    RADIOACTIVE_SUBSTANCE(7, "第七类：放射性物质", "七类", "放射性物质"),

    CORROSIVE(8, "第八类：腐蚀物", "八类", "腐蚀物"),

    OTHER(9, "第九类：其他危险品", "九类", "其他危险品");


    /**
     * Integer code reported by getValue; it equals the class number, e.g. CORROSIVE is 8.
     */
    private int value;
    /**
     * Full label, which is the class label and the goods name joined, e.g. EXPLOSIVES pairs 一类
     * with 爆炸品 in its description.
     */
    private String description;
    /**
     * Short class label only, without the goods name.
     */
    private String typeText;
    private String typeName;

    AllowType(int value, String description, String typeText, String typeName) {
        this.value = value;
        this.description = description;
        this.typeText = typeText;
        this.typeName = typeName;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getTypeName() {
        return typeName;
    }

}
