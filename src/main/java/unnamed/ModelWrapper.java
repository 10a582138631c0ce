/*
 * Holds one model delegate, fixed at construction.
 */
package unnamed;

public final class ModelWrapper {

    public final ModelDelegate delegate;

    public ModelWrapper(ModelDelegate delegate) {
        this.delegate = delegate;
    }
}
