package unnamed;

/**
 * Key of a component registered under a qualifier, e.g. the "Blocking" executor. Two keys with
 * the same qualifier and type are equal.
 */
public final class ComponentKey {
    public final String qualifier;
    public final Class<?> type;

    public ComponentKey(String qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ComponentKey)) {
            return false;
        }
        ComponentKey key = (ComponentKey) other;
        return qualifier.equals(key.qualifier) && type.equals(key.type);
    }

    @Override
    public final int hashCode() {
        return qualifier.hashCode() * 31 + type.hashCode();
    }

    @Override
    public final String toString() {
        return "@" + qualifier + " " + type.getName();
    }
}
