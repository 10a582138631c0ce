/*
 * Client binder proxy for the mute-this-ad reason interface. zze and zzf each send a transaction,
 * with codes 1 and 2 respectively, and read one string from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasv;

public final class MuteThisAdReasonProxy extends zzasv implements MuteReasonSource {
    public MuteThisAdReasonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String zze() {
        Parcel reply = zzbg(1, zza());
        String readString = reply.readString();
        // The reply is recycled once the string has been read out of it.
        reply.recycle();
        return readString;
    }

    @Override
    public final String zzf() {
        Parcel reply = zzbg(2, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
