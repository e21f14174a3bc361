/*
 * Parses a JSON array of FileInfo with Gson; parse errors are logged and give null.
 */
package com.prisavel.app.wanhua.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.wanhua.entity.FileInfo;

import java.util.List;

/*
    责任分工：
    Json工具类
 */

public class JsonUtils {

    public static List<FileInfo> resolveFileInfoList(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<FileInfo>>() {
            }.getType());
        } catch (Exception ex) {
            LogUtils.e("fileInfoError", ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Returns the first entry's file URL, or null if parsing failed or the list is empty.
     */
    public static String getFirstUrlFromFileInfoList(String json) {
        List<FileInfo> list = resolveFileInfoList(json);
        if (list != null && list.size() > 0) {
            return list.get(0).getFileUrl();
        }
        return null;
    }

}
