/*
 * Reports whether the device has an active network that is currently connected.
 */
package com.android.bigblaster.adsservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Networkmanager {

    public static boolean isDataConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network at all, the result is false rather than an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
