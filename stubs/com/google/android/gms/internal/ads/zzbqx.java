// Stand-in for an internal class of Google Mobile Ads (not served): gives the interface behind an
// ads-service binder, the local object in the same process, else a proxy that holds the binder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzbqx implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator";

    public final IBinder binder;

    public zzbqx(IBinder binder) {
        this.binder = binder;
    }

    public static IInterface zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local != null ? local : new zzbqx(binder);
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
