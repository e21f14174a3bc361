/*
 * Caches SharedPreferences objects per file name in a static map, so repeated lookups skip the
 * Context call. A null context falls back to the application instance.
 */
package com.prisavel.app.wanhua.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisavel.app.wanhua.App;

import java.util.HashMap;
import java.util.Map;

public class MySharedPreferences {

    private static final Map<String, SharedPreferences> sharedPreferencesMap = new HashMap<>();

    public static SharedPreferences getSharedPreferences(Context context, String prefName) {
        if (context == null) {
            context = App.getInstance();
        }
        SharedPreferences sharedPreferences = sharedPreferencesMap.get(prefName);
        if (sharedPreferences != null) {
            return sharedPreferences;
        }

        sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        sharedPreferencesMap.put(prefName, sharedPreferences);
        return sharedPreferences;
    }

    /**
     * Storing null makes the next getSharedPreferences call for this name miss the cache and fetch
     * the file again from the Context.
     */
    public static void cleareSPCache(String prefName) {
        sharedPreferencesMap.put(prefName, null);
    }
}
