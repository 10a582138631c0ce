/*
 * Binder stub for ad inspector closed callbacks: transaction code 1 unmarshals a w22 through
 * w22.CREATOR, hands it to zze, then writes a no-exception header to the reply.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzasx;

public abstract class AdInspectorClosedStub extends zzasw implements v02
{
    public AdInspectorClosedStub()
    {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final boolean zzbE(int code, Parcel data, Parcel reply, int flags)
    {
        // Any other transaction code returns false and leaves the parcels untouched.
        if (code != 1)
        {
            return false;
        }

        w22 info = (w22) zzasx.zza(data, w22.CREATOR);
        zzasx.zzc(data);
        zze(info);

        reply.writeNoException();
        return true;
    }
}
