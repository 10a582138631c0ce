package unnamed;

public abstract class KeyedTypeBase<B extends jl.a, E extends B> implements jl.b<E>
{
    public final b20<jl.a, E> safeCast;
    public final jl.b<?> baseKeyRef;

    public KeyedTypeBase(jl.b<B> baseKey, b20<? super jl.a, ? extends E> safeCast)
    {
        super();

        k90.e(baseKey, "baseKey");

        this.safeCast = (b20<jl.a, E>) safeCast;
        // Chains flatten: a key built on another KeyedTypeBase shares that key's root base key,
        // not the intermediate key.
        this.baseKeyRef = baseKey instanceof KeyedTypeBase ? ((KeyedTypeBase<?, ?>) baseKey).baseKeyRef : baseKey;
    }
}
