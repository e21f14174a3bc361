/*
 * Write-only request carrying a single boxed ID, which may be null.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 按 ID 操作
 */
public class IdPayload {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }

}
