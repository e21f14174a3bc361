/*
 * Write-only request naming a column code; count is a primitive int and is 0 unless set.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 按栏目编码取内容，count 为条数。
 */
public class CmsCodePayload {

    private String code;

    private int count;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
