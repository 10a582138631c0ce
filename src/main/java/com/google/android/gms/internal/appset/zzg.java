package com.google.android.gms.internal.appset;

import android.os.IBinder;
import android.os.Parcel;

import unnamed.StringPairParcelable;

public final class zzg extends zza {

    public zzg(IBinder iBinder) {
        // Every transaction from this proxy is tagged with the IAppSetService descriptor.
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    // Transaction code 1 requests the app set id; the result is delivered to the callback
    public final void zzc(StringPairParcelable stringPairParcelable, zzf appSetResultCallback) {
        Parcel zza = zza();
        // The request is written before the callback binder; both go into the parcel in this fixed
        // order.
        zzc.zzb(zza, stringPairParcelable);
        zzc.zzc(zza, appSetResultCallback);
        zzb(1, zza);
    }
}
