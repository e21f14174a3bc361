/*
 * Narrows a set of runtime permissions to the ones not yet granted and asks the system for
 * permissions. The result of getLackedPermissions can be passed to requestPermissions so that only
 * missing ones are asked for. The user's answer reaches the activity's onRequestPermissionsResult
 * with the given request code.
 */
package com.prisavel.app.wanhua.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * @return 尚未授予的权限
     */
    public static String[] getLackedPermissions(Activity activity, String... permissions) {
        List<String> lacked = new ArrayList<>();
        for (String permission : permissions) {
            // Any state other than granted counts as lacking. The input order is kept, and a
            // permission given twice appears twice.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lacked.add(permission);
            }
        }
        // Returns an empty array, never null, when everything is granted, so callers check the
        // length.
        return lacked.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

}
