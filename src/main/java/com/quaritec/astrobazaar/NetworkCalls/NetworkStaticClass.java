/*
 * Reports whether the device has a connected network through Android's ConnectivityManager, either
 * through one eagerly created instance or through a static helper. getInstance stores the
 * application context in a static field that isOnline reads, so getInstance must run before
 * isOnline. isOnline also keeps its last answer in the connected field.
 */
package com.quaritec.astrobazaar.NetworkCalls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStaticClass {
    private boolean connected = false;
    private static NetworkStaticClass instance = new NetworkStaticClass();
    static Context context;
    private NetworkInfo wifiInfo, mobileInfo;
    private ConnectivityManager connectivityManager;

    public static NetworkStaticClass getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        return instance;
    }
    public boolean isOnline() {

        try {
            connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            // Any exception, including a null context when getInstance was never called, reports
            // offline instead of propagating.
            connected = false;
        }

        return this.connected;
    }
    public static boolean isNetworkAvailable(Context con)
    {
        ConnectivityManager cm = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
