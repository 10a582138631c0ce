/*
 * Client-side binder proxy: each call writes its arguments into a parcel and passes that parcel on
 * over the binder given at construction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzasv;
import com.google.android.gms.internal.ads.zzasx;

public final class OutOfContextTesterProxy extends zzasv implements OutOfContextTester {
    public OutOfContextTesterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override
    public final void runOutOfContextTest(String str, IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2) {
        Parcel parcel = zza();
        parcel.writeString(str);
        zzasx.zzg(parcel, iObjectWrapper);
        zzasx.zzg(parcel, iObjectWrapper2);
        // The string is written first, then both wrappers in order, and the parcel then goes to
        // zzbh with code 1.
        zzbh(1, parcel);
    }
}
