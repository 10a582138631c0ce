/*
 * Keeps one connection record per service config in a shared map and lets several clients share
 * it. Each bind call runs under a lock on that map, so looking up, creating and registering a
 * record happen as one step. A new config gets a record that starts binding right away. An
 * existing record gains the client and, depending on its state, either reports the live connection
 * at once or binds again. The handler is built on the given looper with a callback that points
 * back to this manager.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.common.zzi;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ConnectionManager extends ServiceSupervisor {
    public final Context context;
    public final HashMap connections = new HashMap();
    public volatile zzi handler;
    public final BindingTracker connectionPolicy;
    public final long retryDelayMillis;
    public final long maxWaitMillis;

    public ConnectionManager(Context context, Looper looper) {
        SupervisorCallback callback = new SupervisorCallback(this);
        // Only the application context is kept, so the manager does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.handler = new zzi(looper, callback);
        this.connectionPolicy = BindingTracker.getInstance();
        // The delays are fixed here: 5000 ms and 300000 ms, which is five minutes.
        this.retryDelayMillis = 5000L;
        this.maxWaitMillis = 300000L;
    }

    @Override
    public final boolean bind(ServiceConfig config, com.google.android.gms.common.internal.f connection, String str, Executor executor) {
        boolean bound;
        synchronized (this.connections) {
            ServiceConnectionRecord record = (ServiceConnectionRecord) this.connections.get(config);
            if (record == null) {
                record = new ServiceConnectionRecord(this, config);
                record.clients.put(connection, connection);
                record.bind(str, executor);
                this.connections.put(config, record);
            } else {
                // Before an existing record is reused, messages of what 0 queued on the handler
                // for this config are removed.
                this.handler.removeMessages(0, config);
                if (record.clients.containsKey(connection)) {
                    // The same client cannot be added twice to one record; a second attempt fails
                    // instead of being ignored.
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(config.toString()));
                } else {
                    record.clients.put(connection, connection);
                    int state = record.state;
                    // State 1 calls the new client back at once with the stored component name and
                    // binder. State 2 starts a bind again. In any other state the client is only
                    // added.
                    if (state == 1) {
                        connection.onServiceConnected(record.componentName, record.binder);
                    } else if (state == 2) {
                        record.bind(str, executor);
                    }
                }
            }
            // The bound flag is read while the lock is still held, so it matches the record as
            // this call left it.
            bound = record.bound;
        }
        return bound;
    }
}
