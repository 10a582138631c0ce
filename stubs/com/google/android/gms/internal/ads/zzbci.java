// Stand-in for Google Mobile Ads' internal start-up flags (not served): both stay off, so the ads
// start-up runs on the calling thread.
package com.google.android.gms.internal.ads;

public final class zzbci {
    public static final Flag zza = new Flag(false);
    public static final Flag zzb = new Flag(false);

    public static final class Flag {
        public final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object zze() {
            return value;
        }
    }
}
