/*
 * Stateless singleton that acts as a subscription and a queue that never holds a value, so
 * draining it finishes at once. Request amounts are only checked through
 * SubscriptionHelper.validate, and offering a value throws.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * An empty subscription that holds no values and ignores cancel calls.
 */
public enum EmptySubscription implements FusedSubscription<Object> {
    INSTANCE;

    @Override
    public void request(long n) {
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() { }

    @Override
    public boolean offer(Object v) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public void clear() {
        // nothing to do
    }

    @Override
    public int requestFusionMode() {
        return 2;
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }
}
