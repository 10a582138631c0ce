/*
 * Shared ValueSupplier whose get() returns the result of zznm.zzt().
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class EmptyListSupplier implements ValueSupplier {
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

    @Override public final Object get() {
        List flags = FlagHolder.flags;
        return zznm.zzt();
    }
}
