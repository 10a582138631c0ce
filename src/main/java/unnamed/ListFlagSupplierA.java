/*
 * Shared singleton whose zza reads g32.a and returns the result of zzot.zzc() unchanged.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzot;

import java.util.List;

public final class ListFlagSupplierA implements n22
{
    public static final ListFlagSupplierA INSTANCE = new ListFlagSupplierA();

    @Override
    public final Object zza()
    {
        List flags = g32.a;
        return zzot.zzc();
    }
}
