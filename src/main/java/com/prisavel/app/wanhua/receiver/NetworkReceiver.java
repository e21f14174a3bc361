/*
 * Keeps a process-wide static list of NetworkListener objects that other code adds and removes
 * through two static methods. Nothing in the receiver reads the list.
 */
package com.prisavel.app.wanhua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    //网络监听器实现自NetworkListener接口
    public interface NetworkListener {

    }

    /**
     * 已经注册的网络监听器
     */
    private static List<NetworkListener> networkListeners = new ArrayList<NetworkListener>();

    /**
     * 注册网络监听器
     */
    public static void registerNetworkListener(NetworkListener listener) {
        // ArrayList allows duplicates, so registering the same listener twice stores it twice.
        networkListeners.add(listener);
    }

    /**
     * 取消注册网络监听器
     */
    public static void unregisterNetworkListener(NetworkListener listener) {
        // Removes only the first entry equal to the listener, so a listener registered twice stays
        // once.
        networkListeners.remove(listener);
    }
}
