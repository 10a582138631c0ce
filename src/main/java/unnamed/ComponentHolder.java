/*
 * Holds four components and returns them through a, c, d and e, with a mapping that depends on
 * kind, which the chosen constructor fixes. For kinds 0 and 1, a, c, d and e return store,
 * handler, helper and source; for kind 2 they return handler, helper, source and store. The kind 1
 * constructor takes its pieces from a b81 plus another holder's a() and d(), so holders can be
 * chained.
 */
package unnamed;

import android.content.Context;

public final class ComponentHolder implements fo
{
    public final int kind;
    public final kz0 source;
    public final Object store;
    public final Object helper;
    public final mu handler;

    @Override
    public final mu a()
    {
        int kind_local = kind;
        Object store_local = store;

        switch (kind_local)
        {
            case 0:

                return (mu) store_local;

            case 1:

                return (k70) store_local;

            default:

                return (to) handler;
        }
    }

    @Override
    public final lz0 c()
    {
        int kind_local = kind;

        mu handler_local = handler;

        switch (kind_local)
        {
            case 0:

                return (jb) handler_local;

            case 1:

                return (lz0) handler_local;

            default:

                return (v30) helper;
        }
    }

    @Override
    public final kz0 d()
    {
        int kind_local = kind;

        Object helper_local = helper;

        switch (kind_local)
        {
            case 0:

                return (b10) helper_local;

            case 1:

                return (m90) helper_local;

            default:

                return (u30) source;
        }
    }

    @Override
    public final kz0 e()
    {
        switch (kind)
        {
            case 0:
            case 1:

                return source;

            default:

                return (ox) store;
        }
    }

    /**
     * Kind 0: source is an ox over a c81 and store is tx.e; the c81 and the b10 are built from the
     * same pool and format.
     */
    public ComponentHolder(lb pool, uo format)
    {
        super();
        kind = 0;
        source = new ox<>(new c81(pool, format));

        helper = new b10(pool, format);
        handler = new jb();
        store = tx.e;
    }

    public ComponentHolder(b81 provider, ComponentHolder holder)
    {
        this.kind = 1;

        handler = provider.f;
        store = new k70(provider.g, holder.a(), 0);
        source = provider.h;
        helper = new m90(provider.e, holder.d());
    }

    /**
     * Kind 2: store is an ox wrapping the same u30 object used as source.
     */
    public ComponentHolder(Context context, lb pool)
    {
        this.kind = 2;

        this.source = new u30(context, pool);
        this.store = new ox<>(source);
        this.helper = new v30(pool);
        this.handler = new to();
    }
}
