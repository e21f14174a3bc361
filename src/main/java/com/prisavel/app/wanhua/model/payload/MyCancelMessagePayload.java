/*
 * Write-only request holding one lastTime date, which may be null.
 */
package com.prisavel.app.wanhua.model.payload;

import java.util.Date;

/**
 * 取该时间之后撤回的消息
 */
public class MyCancelMessagePayload {

    private Date lastTime;

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

}
