/*
 * Shared singleton Supplier whose get returns zzoq.zzc() cast to int and boxed as an Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzoq;

import java.util.List;

public final class IntValueSupplier implements Supplier {
	public static final IntValueSupplier INSTANCE = new IntValueSupplier();

	@Override
	public final Object get() {
		List flags = FlagRegistry.flags;
		return Integer.valueOf((int) zzoq.zzc());
	}
}
