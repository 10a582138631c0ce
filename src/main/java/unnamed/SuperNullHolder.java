package unnamed;

/**
 * A BaseHolder subclass whose only constructor passes null to the superclass.
 */
public final class SuperNullHolder extends BaseHolder {

    protected SuperNullHolder() {
        super(null);
    }
}
