/*
 * Answers two connectivity questions from the system ConnectivityManager: whether any network is
 * usable and whether Wi-Fi is connected.
 */
package com.alrorex.parent.support.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetConnectUtil {
    /** * 判断有无网络 。
     *
     * @param context * 上下文
     * @return true 有网, false 没有网络。
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        // 获取系统的连接服务
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // Any exception from the lookup counts as having no network, as does a null context
            // above.
            return false;
        }
        // A network that is only connecting, or merely reported available, still counts as
        // connected.
        return info != null && (info.isConnectedOrConnecting() || info.isAvailable());
    }

    /**
     * 判断当前的网络是不是wifi
     *
     * @param context 上下文
     * @return true wifi已连接 false wifi未连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connNet = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the CONNECTED state gives true; a Wi-Fi link that is still connecting returns
        // false.
        return connNet.getState() == NetworkInfo.State.CONNECTED;
    }
}
