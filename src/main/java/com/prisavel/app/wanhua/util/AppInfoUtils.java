/*
 * Reads this app's own PackageInfo through the App singleton; flags 0 requests no extra details,
 * and a lookup failure is thrown to the caller.
 */
package com.prisavel.app.wanhua.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prisavel.app.wanhua.App;

public class AppInfoUtils {

    public static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        PackageManager manager = App.getInstance().getPackageManager();
        return manager.getPackageInfo(App.getInstance().getPackageName(), 0);
    }

}
