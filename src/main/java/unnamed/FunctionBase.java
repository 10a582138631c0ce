package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of a Kotlin lambda of no arguments used where a {@link ValueProvider} is wanted: each get()
 * runs invoke() again.
 */
public abstract class FunctionBase extends Lambda<Object> implements ValueProvider {

    public FunctionBase(int arity) {
        super(arity);
    }

    public abstract Object invoke();

    @Override
    public final Object get() {
        return invoke();
    }
}
