/*
 * Shared singleton Supplier whose get returns zznm.zzB() cast to int and boxed as an Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class FlagValueSupplier implements Supplier {
	public static final FlagValueSupplier INSTANCE = new FlagValueSupplier();

	@Override
	public final Object get() {
		List flags = FlagRegistry.flags;
		return Integer.valueOf((int) zznm.zzB());
	}
}
