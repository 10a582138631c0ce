/*
 * Broadcast receiver that, for every intent it receives, calls zzbyz.zzi() and then
 * zzbyz.handleBroadcast with the receiving context, in that order.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.zzbyz;

public final class AdsInitReceiver extends BroadcastReceiver {
    public AdsInitReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzbyz.zzi();
        zzbyz.handleBroadcast(context);
    }
}
