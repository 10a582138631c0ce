/*
 * Adapts banner ad events to a mediation banner listener. Each callback forwards to the stored
 * listener and passes the stored adapter as the event's source, so one instance binds one adapter
 * to one listener.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerAdListener extends AdListener implements AppEventCallback, AdClickListener {
   public final AbstractAdViewAdapter adapter;
   public final MediationBannerListener listener;

   @Override
   public final void onAdClicked() {
      this.listener.onAdClicked(this.adapter);
   }

   @Override
   public final void onAdClosed() {
      this.listener.onAdClosed(this.adapter);
   }

   @Override
   public final void onAdFailedToLoad(LoadError error) {
      this.listener.onAdFailedToLoad(this.adapter, error);
   }

   @Override
   public final void onAdLoaded() {
      this.listener.onAdLoaded(this.adapter);
   }

   @Override
   public final void onAdOpened() {
      this.listener.onAdOpened(this.adapter);
   }

   @Override
   public final void onAppEvent(String name, String data) {
      // App events take the same route but reach the listener through zzd, with the event name and
      // data passed on unchanged.
      this.listener.zzd(this.adapter, name, data);
   }

   public BannerAdListener(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }
}
