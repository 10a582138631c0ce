/*
 * Provides two shared instances that supply a measurement default and turn a binder into an ad
 * loader builder creator proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbzc;
import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class ClientFactory implements zzbzc, MeasurementDefaults {
    public static final ClientFactory defaultInstance = new ClientFactory();
    public static final ClientFactory fallbackInstance = new ClientFactory();

    @Override
    public final Object get() {
        List entries = MeasurementRegistry.entries;
        return zznm.zzn();
    }

    @Override
    public final Object zza(Object obj) {
        IBinder iBinder = (IBinder) obj;
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // A local interface under this descriptor means the object lives in the same process and
        // is returned as it is; otherwise a new proxy wraps the binder so that calls go across it.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
        if (queryLocalInterface instanceof AdLoaderBuilderCreatorProxy) {
            return (AdLoaderBuilderCreatorProxy) queryLocalInterface;
        }
        return new AdLoaderBuilderCreatorProxy(iBinder);
    }
}
