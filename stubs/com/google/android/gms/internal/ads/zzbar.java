// Stand-in for Google Mobile Ads' internal client flags (not served): names the flag that allows
// a background start-up and loads the flags of a context (none: every flag keeps its default).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbar {
    public static final String zzjv = "gads:init:init_on_bg_thread";

    public static void zzc(Context context) {
        context.getApplicationContext();
    }
}
