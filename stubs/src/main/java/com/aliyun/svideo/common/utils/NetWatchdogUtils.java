// Stand-in for the Aliyun short-video SDK's com.aliyun.svideo.common.utils.NetWatchdogUtils (not
// served): watches connectivity broadcasts and tells its listener when the network is lost, comes
// back, or switches between Wi-Fi and mobile data.
package com.aliyun.svideo.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdogUtils {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetUnConnected();

        void onReNetConnected(boolean isReconnect);
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener listener;
    private int lastState = -1;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = currentState();
            int last = lastState;
            lastState = state;
            if (listener == null || state == last) return;
            if (state == NONE) {
                listener.onNetUnConnected();
            } else if (last == NONE) {
                listener.onReNetConnected(true);
            } else if (last == WIFI && state == MOBILE) {
                listener.onWifiTo4G();
            } else if (last == MOBILE && state == WIFI) {
                listener.on4GToWifi();
            }
        }
    };

    public NetWatchdogUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (watching) return;
        watching = true;
        lastState = currentState();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (!watching) return;
        watching = false;
        context.unregisterReceiver(receiver);
    }

    @SuppressWarnings("deprecation")
    private int currentState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
