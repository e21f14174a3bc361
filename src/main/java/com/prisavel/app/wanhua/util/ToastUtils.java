/*
 * Shows a short toast from any context.
 */
package com.prisavel.app.wanhua.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // Using the application context keeps the toast from holding an activity that may finish
        // before the toast disappears.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
