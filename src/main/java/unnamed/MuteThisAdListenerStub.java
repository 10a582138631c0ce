/*
 * Binder proxy for the IMuteThisAdListener interface; onAdMuted sends transaction code 1 to the
 * remote binder with the Parcel from zza().
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzasv;

public final class MuteThisAdListenerStub extends zzasv implements MuteThisAdListener {
	public MuteThisAdListenerStub(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
	}

	@Override
	public final void onAdMuted() {
		zzbh(1, zza());
	}
}
