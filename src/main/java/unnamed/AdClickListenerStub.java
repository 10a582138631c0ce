/*
 * Receives binder calls for the IAdClickListener descriptor and passes each click on to the
 * wrapped AdClickListener.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasw;

public final class AdClickListenerStub extends zzasw implements AdClickListenerInterface {
	public final AdClickListener listener;

	public AdClickListenerStub(AdClickListener adClickListener) {
		super("com.google.android.gms.ads.internal.client.IAdClickListener");
		this.listener = adClickListener;
	}

	@Override
	public final boolean zzbE(int transactionCode, Parcel data, Parcel reply, int flags) {
		// Only transaction code 1 is handled; any other code returns false and leaves both Parcels
		// untouched.
		if (transactionCode != 1) return false;
		onAdClicked();
		reply.writeNoException();
		return true;
	}

	@Override
	public final void onAdClicked() {
		this.listener.onAdClicked();
	}
}
