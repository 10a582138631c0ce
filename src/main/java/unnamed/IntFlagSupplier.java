/*
 * Shared singleton whose zza reads g32.a and returns zznm.zzA() cast to int and boxed as an
 * Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class IntFlagSupplier implements n22
{
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object zza()
    {
        List flags = g32.a;
        return Integer.valueOf((int) zznm.zzA());
    }
}
