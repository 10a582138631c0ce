/*
 * Receives binder transactions for the full-screen content callback interface and passes them to
 * this object's FullScreenCallbackBridge methods. A subclass must be that bridge type, or the
 * casts fail.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzasx;

public abstract class FullScreenContentCallbackStub extends zzasw implements FullScreenCallback {
    public FullScreenContentCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    public final boolean zzbE(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 reads an AdErrorParcel and passes it to zzd, code 2 calls zzf and code 3 calls
        // zzc. Codes 4 and 5 are accepted without action, and any other code returns false. Each
        // accepted code writes a no-exception reply.
        if (code == 1) {
            AdErrorParcel error = (AdErrorParcel) zzasx.zza(data, AdErrorParcel.CREATOR);
            zzasx.zzc(data);
            ((FullScreenCallbackBridge) this).zzd(error);
        } else if (code != 2) {
            if (code == 3) {
                ((FullScreenCallbackBridge) this).zzc();
            } else if (code != 4 && code != 5) {
                return false;
            }
        } else {
            ((FullScreenCallbackBridge) this).zzf();
        }
        reply.writeNoException();
        return true;
    }
}
