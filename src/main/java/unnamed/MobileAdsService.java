/*
 * Binder interface, as it extends IInterface, with one build method that returns an AdLoaderBinder
 * and twelve register overloads. The compiler picks an overload by the static types of the
 * arguments. A bare null passed to any of the ten one-argument overloads is ambiguous and needs a
 * cast.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzbev;
import com.google.android.gms.internal.ads.zzbey;
import com.google.android.gms.internal.ads.zzbfb;
import com.google.android.gms.internal.ads.zzbfe;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbfl;
import com.google.android.gms.internal.ads.zzbjx;
import com.google.android.gms.internal.ads.zzbkg;

public interface MobileAdsService extends IInterface {
   AdLoaderBinder build();

   void register(zzbev listener);

   void register(zzbey listener);

   void register(String key, zzbfe listener, zzbfb secondaryListener);

   void register(zzbkg options);

   void register(zzbfi listener, AdSizeParcel size);

   void register(zzbfl listener);

   void register(ListenerBinder listener);

   void register(OptionsParcel options);

   void register(zzbjx options);

   void register(zzbdl options);

   void register(CallbackBinder callback);

   void register(ClientBinder client);
}
