/*
 * Component factory that picks how to create by kind. Kind 0 resolves a context-based provider and
 * wraps the result in a NamedComponent labelled traceName. Any other kind runs a registration's
 * provider inside a systrace section of that name.
 */
package unnamed;

import android.content.Context;
import android.os.Trace;

public final class TracedComponentFactory implements ComponentFactory {

    public final Object factory;

    public final String traceName;

    public final int kind;

    public TracedComponentFactory(final String traceName, final Object factory, final int kind) {
        this.kind = kind;
        this.traceName = traceName;
        this.factory = factory;
    }

    @Override
    public final Object createComponent(final ComponentContainer container) {
        final int kind = this.kind;
        final String traceName = this.traceName;
        final Object factory = this.factory;
        switch (kind) {
            default: {
                final ComponentRegistration componentRegistration = (ComponentRegistration)factory;
                try {
                    // The finally block ends the section even when create throws, keeping begin
                    // and end paired.
                    Trace.beginSection(traceName);
                    return componentRegistration.provider.create(container);
                }
                finally {
                    Trace.endSection();
                }
            }
            case 0: {
                return new NamedComponent(traceName, ((ContextProviders.Provider)factory).resolve(container.get(Context.class)));
            }
        }
    }
}
