/*
 * Write-only update-check request with a numeric versionCode, which is 0 when unset, and a display
 * versionName.
 */
package com.prisavel.app.wanhua.model.payload;

/**
 * 当前版本，用于检查更新。
 */
public class GetUpdateInfoPayload {

    private int versionCode;

    private String versionName;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
