/*
 * Client-side binder proxy that asks a remote creator for a tester object. newOutOfContextTester
 * writes a context handle, an interstitial tester and a fixed integer into a parcel, passes it
 * with code 1 to zzbg, and reads a binder from the reply. That binder is then turned into an
 * OutOfContextTester.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasv;
import com.google.android.gms.internal.ads.zzasx;
import com.google.android.gms.internal.ads.zzbnf;

public final class OutOfContextTesterCreator extends zzasv {

    public OutOfContextTesterCreator(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
    }

    public final OutOfContextTester newOutOfContextTester(com.google.android.gms.dynamic.a context,
                                                          zzbnf interstitialTester) {
        Parcel send = zza();
        zzasx.zzg(send, context);
        zzasx.zzg(send, interstitialTester);
        send.writeInt(230500000);
        Parcel recv = zzbg(1, send);
        IBinder binder = recv.readStrongBinder();
        OutOfContextTester instance = null;
        // A null binder in the reply yields null. A binder living in this process returns its own
        // local object from queryLocalInterface, and that object is used directly; otherwise calls
        // go through a new proxy.
        if (binder != null) {
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal"
                    + ".client.IOutOfContextTester");
            if (iface instanceof OutOfContextTester) {
                instance = (OutOfContextTester) iface;
            } else {
                instance = new OutOfContextTesterProxy(binder);
            }
        }
        // The reply is recycled only after the binder has been read out of it.
        recv.recycle();
        return instance;
    }
}
