/*
 * Supplies, through the shared INSTANCE, the value of zznm.zzD() narrowed to an int.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class MeasurementFlagSupplier implements MeasurementDefaults {

    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object get() {
        List flags = PhenotypeEntries.flags;
        return (int) zznm.zzD();
    }
}
