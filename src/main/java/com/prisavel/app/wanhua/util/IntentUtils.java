/*
 * Builds an intent that opens the dialer, and starts the package installer for an apk file,
 * choosing a content or file URI by platform level.
 */
package com.prisavel.app.wanhua.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 常用 Intent
 */
public class IntentUtils {

    /**
     * 拨号界面（不直接呼出）
     */
    public static Intent getDialIntentByPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and nothing is dialled.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    /**
     * 安装 apk；N 及以上经 MyFileProvider（authority 为包名 + ".fileprovider"）授权读取。
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The flag is needed because the given context may be a non-activity context, which can
        // only start an activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The apk MIME type routes the view intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
