/*
 * Supplies auth tokens from a provider that only becomes available later. The constructor
 * registers a handler on the deferred value, and getToken reads whatever provider current holds at
 * call time without waiting. Before any provider is stored, callers get null at once.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.atomic.AtomicReference;

public final class AuthTokenSupplier implements TokenSource {

    public final DeferredValue<AuthProvider> deferred;

    /**
     * Starts empty; a null value makes getToken deliver null instead of requesting a token.
     */
    public final AtomicReference<AuthProvider> current;

    public AuthTokenSupplier(DeferredValue<AuthProvider> deferredProvider) {
        this.deferred = deferredProvider;
        this.current = new AtomicReference<>();
        LambdaDispatcher handler = new LambdaDispatcher(this, 18);
        ((DeferredHolder) deferredProvider).whenAvailable(handler);
    }

    @Override
    @SuppressLint("TaskMainThread")
    public final void getToken(boolean refresh, TokenCallback callback) {
        AuthProvider provider = this.current.get();
        if (provider != null) {
            // Success and failure of the token request both reach the same callback, through
            // separate handlers.
            provider.requestToken().onSuccess(new TokenSuccessHandler(callback)).onFailure(new CallbackDispatcher(callback, 21));
        } else {
            callback.deliver(null);
        }
    }

    @Override
    public final void subscribe(DispatchQueue.Runner runner, TokenSource.Listener listener) {
        HandlerLambda handler = new HandlerLambda(runner, listener, 6);
        ((DeferredHolder) this.deferred).whenAvailable(handler);
    }
}
