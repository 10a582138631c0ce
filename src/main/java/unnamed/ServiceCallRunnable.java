/*
 * A queued call to the measurement service: when run, it reads the client's current service and,
 * if one is set, sends the listener with the app info through the client; otherwise, or on a
 * RemoteException, it logs an error and returns.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcf;

/**
 * Sends app info to the connected service for {@code listener}; {@code tag} tells what made it.
 */
public final class ServiceCallRunnable implements Runnable {
    public final ServiceClient client;
    public final AppInfo appInfo;
    public final zzcf listener;
    public final int tag;

    public ServiceCallRunnable(ServiceClient client, AppInfo appInfo, zzcf listener, int tag) {
        this.client = client;
        this.appInfo = appInfo;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void run() {
        RemoteMeasurementService service = client.remoteService;
        // Read when the call runs, not when it was queued, so a disconnect in between is caught
        // here.
        if (service == null) {
            client.host.logger.error.log("Failed to get app instance id");
            return;
        }
        try {
            client.send(service, listener, appInfo);
        } catch (RemoteException e) {
            client.host.logger.error.logWith(e, "Failed to get app instance id");
        }
    }
}
