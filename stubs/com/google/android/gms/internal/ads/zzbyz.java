// Stand-in for an internal of Google Mobile Ads (not served): the SDK's handling of the broadcast
// its receiver gets. No ads SDK runs and no ad is ever loaded, so there is no ad state to update.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbyz {

    private zzbyz() {
    }

    public static void zzi() {
    }

    public static void handleBroadcast(Context context) {
    }
}
