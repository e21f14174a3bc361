/*
 * Read-only name and URL of an uploaded file, the same pair that FileInfo holds.
 */
package com.prisavel.app.wanhua.entity;

/**
 * 上传结果
 */
public class UploadResult {

    private String name;

    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

}
