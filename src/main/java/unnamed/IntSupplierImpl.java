/*
 * Singleton Supplier whose get casts the result of zznm.zzF() to int and returns it boxed as an
 * Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznm;

import java.util.List;

public final class IntSupplierImpl implements Supplier {
    public static final IntSupplierImpl INSTANCE = new IntSupplierImpl();

    @Override
    public final Object get() {
        List list = FlagHolder.flags ;
        return (int) zznm.zzF() ;
    }
}
