// Stand-in for Google Mobile Ads' internal logger (not served): writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzbza {
    public static final String TAG = "Ads";

    public static void zze(String message) {
        Log.d(TAG, message);
    }

    public static void zzh(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void zzk(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
