/*
 * Coroutine context key that keeps a safe-cast function and a base key; a null baseKey throws.
 * When the base key is itself a KeyedTypeBase, its own base is taken instead, so baseKeyRef is
 * never a KeyedTypeBase however deep the chain.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class KeyedTypeBase<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E>
{
    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> baseKeyRef;

    public KeyedTypeBase(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast)
    {
        super();

        Intrinsics.checkNotNullParameter(baseKey, "baseKey");

        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        this.baseKeyRef = baseKey instanceof KeyedTypeBase ? ((KeyedTypeBase<?, ?>) baseKey).baseKeyRef : baseKey;
    }
}
