/*
 * Stateless singleton whose zza supplies the measurement default value from zzob.zzd().
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzob;

import java.util.List;

public final class DefaultMeasurementOptions implements MeasurementDefaults {
    public static final DefaultMeasurementOptions INSTANCE = new DefaultMeasurementOptions();

    @Override
    public final Object zza() {
        List list = MeasurementFlags.ALL;
        return zzob.zzd();
    }
}
