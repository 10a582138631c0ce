/*
 * Shared singleton Supplier whose get returns the result of zznm.zzb() as it is.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class MeasurementValueSupplier implements Supplier {
	public static final MeasurementValueSupplier INSTANCE = new MeasurementValueSupplier();

	@Override
	public final Object get() {
		List flags = FlagRegistry.flags;
		return zznm.zzb();
	}
}
