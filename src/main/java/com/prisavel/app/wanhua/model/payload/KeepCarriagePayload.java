/*
 * Write-only request for a load or unload step, carrying the target ID, photo JSON and a time that
 * match Order's load and unload fields.
 */
package com.prisavel.app.wanhua.model.payload;

import java.util.Date;

/**
 * 装货或卸货：时间和照片（FileInfo 列表的 JSON）。
 */
public class KeepCarriagePayload {

    private Long id;

    private String photos;

    private Date time;

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
