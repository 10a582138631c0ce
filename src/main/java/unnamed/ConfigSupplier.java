/*
 * Each zzb call builds a new qs1 from the shared zzbzn.zza service and a component obtained from
 * the second source.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbzn;
import com.google.android.gms.internal.ads.zzdue;
import com.google.android.gms.internal.ads.zzduf;
import com.google.android.gms.internal.ads.zzfbv;
import com.google.android.gms.internal.ads.zzfuu;
import com.google.android.gms.internal.ads.zzgwy;
import com.google.android.gms.internal.ads.zzgxg;
import com.google.android.gms.internal.ads.zzgxl;

public final class ConfigSupplier implements zzgwy {
    public ConfigSupplier(zzfbv firstSource, zzduf secondSource) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    public final Object zzb() {
        zzfuu service = zzbzn.zza;
        // The service goes through zzgxg.zzb before use, and the return value of that call is not
        // kept.
        zzgxg.zzb(service);
        // The second source is cast to zzduf, so any other zzgxl passed as secondSource fails here
        // with ClassCastException.
        zzdue component = ((zzduf) this.secondSource).zzb();
        return new qs1(service, component);
    }

    public final zzgxl firstSource;
    public final zzgxl secondSource;
}
