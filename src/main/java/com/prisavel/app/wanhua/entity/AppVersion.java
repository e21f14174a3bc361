/*
 * Serializable, read-only version record with an int code, a name, a description and downloadUrl
 * text. It has getters only and no setters.
 */
package com.prisavel.app.wanhua.entity;

import java.io.Serializable;

/**
 * 版本信息；downloadUrl 为 FileInfo 列表的 JSON。
 */
public class AppVersion implements Serializable {

    private int versionCode;

    private String downloadUrl;

    private String versionName;

    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

}
