/*
 * Thread-local whose starting value for each thread depends on kind: kind 0 starts at
 * Boolean.FALSE, and every other kind at a Long zero.
 */
package unnamed;

public final class TypedThreadLocal extends ThreadLocal {
    public final int kind;

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            default:
                return 0L;
        }
    }

    public TypedThreadLocal(int kind) {
        this.kind = kind;
    }
}
