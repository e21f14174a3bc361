/*
 * Write-only car list filter holding one search string, which may be null.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 车辆列表，no 为车牌号搜索词。
 */
public class ListCarPayload {

    private String no;

    public void setNo(String no) {
        this.no = no;
    }

}
