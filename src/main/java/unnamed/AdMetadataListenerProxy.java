/*
 * Sends metadata-change notifications to a remote ad metadata listener over a binder, as
 * transaction code 1 carrying the parcel built by zza().
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzasv;

public final class AdMetadataListenerProxy extends zzasv implements AdMetadataChangedListener {
    public AdMetadataListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    @Override
    public final void zze() {
        zzbh(1, zza());
    }
}
