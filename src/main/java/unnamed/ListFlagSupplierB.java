/*
 * Shared singleton whose zza reads g32.a and returns the result of zznm.zzJ() unchanged.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class ListFlagSupplierB implements n22
{
    public static final ListFlagSupplierB INSTANCE = new ListFlagSupplierB();

    @Override
    public final Object zza()
    {
        List flags = g32.a;
        return zznm.zzJ();
    }
}
