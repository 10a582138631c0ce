/*
 * Holds the link to the remote measurement service and the host app's data. Calls go through
 * runOrQueue: while remoteService is null they collect in queue, and onServiceReady later runs
 * them in the order added. onDisconnected nulls remoteService under the same lock, so later calls
 * wait again. Host supplies the app id for buildAppInfo and getIdentity, plus the logger and
 * launch storage.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client side of the measurement service: calls run once the service is connected, else they wait
 * in a queue.
 */
public final class ServiceClient {
    public final Host host;
    public RemoteMeasurementService remoteService;
    /**
     * checkInitialized throws IllegalStateException while this is false.
     */
    public boolean initialized;
    public final List<Runnable> queue = new ArrayList<>();
    public final Settings settings = new Settings();
    public AppInfo lastAppInfo;

    public ServiceClient(Host host) {
        this.host = host;
    }

    /**
     * Throws only on the main looper's thread; a thread with no looper passes, since myLooper
     * returns null there.
     */
    public final void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final AppInfo buildAppInfo(boolean fromService) {
        return new AppInfo(host.appId, fromService);
    }

    public final Identity getIdentity() {
        return new Identity(host.appId);
    }

    public final void handleAppInfo(AppInfo appInfo) {
        lastAppInfo = appInfo;
    }

    /**
     * Synchronized with onDisconnected, so a call either sees a set service or is queued; it runs
     * on the caller's thread while the lock is held.
     */
    public final synchronized void runOrQueue(Runnable call) {
        if (remoteService != null) {
            call.run();
        } else {
            queue.add(call);
        }
    }

    public final void send(RemoteMeasurementService service, Object payload, AppInfo appInfo) throws RemoteException {
        service.send(payload, appInfo);
    }

    /**
     * Runs the calls that waited for the service.
     */
    public final void onServiceReady() {
        // Copies and clears the queue under the lock, then runs the calls without it, so a call
        // that queues itself again lands in the fresh queue, not this batch.
        List<Runnable> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable call : waiting) {
            call.run();
        }
    }

    public static void onDisconnected(ServiceClient client, ComponentName name) {
        synchronized (client) {
            client.remoteService = null;
        }
    }

    /**
     * The app the client measures, its log and its launch records.
     */
    public static final class Host {
        public final String appId;
        public final EventLogger logger = new EventLogger();
        public final Storage storage = new Storage();

        public Host(String appId) {
            this.appId = appId;
        }

        public final Storage getStorage() {
            return storage;
        }
    }

    public static final class Storage {
        public int appLaunches;

        public final synchronized void recordAppLaunch() {
            appLaunches++;
        }
    }

    public static final class Identity {
        public final String appId;

        public Identity(String appId) {
            this.appId = appId;
        }

        public final String getAppId() {
            return appId;
        }
    }

    /**
     * Settings by app and name.
     */
    public static final class Settings {
        public final Map<String, Object> values = new HashMap<>();

        /**
         * The key joins app id and name with a slash: app "a", name "b" looks up "a/b"; an absent
         * key gives null.
         */
        public final synchronized Object getSetting(String appId, String name) {
            return values.get(appId + "/" + name);
        }
    }
}
