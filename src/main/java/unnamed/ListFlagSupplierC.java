/*
 * Shared singleton whose zza reads g32.a and returns the result of zzow.zzd() unchanged.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzow;

import java.util.List;

public final class ListFlagSupplierC implements n22
{
    public static final ListFlagSupplierC INSTANCE = new ListFlagSupplierC();

    @Override
    public final Object zza()
    {
        List flags = g32.a;
        return zzow.zzd();
    }
}
