/*
 * Runnable that dispatches on kind to one of nine branches. These cover lazy initialization under
 * a lock, an ad load, app info handling, publishing a looked-up setting to a waiting thread,
 * queueing an app info service call, sending an app launch, a service disconnect, and two task
 * continuation steps. The two object fields hold the branch's inputs and are cast per kind, so
 * kind and field types must match. The three-argument constructor stores its first argument in
 * second and its second in first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbza;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that performs one of several jobs, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    public final Object second;
    public final Object first;
    /**
     * Cases 0 to 7 each have their own branch; any other value takes the default continuation
     * branch.
     */
    public final int kind;

    /**
     * Fixes kind to 1, the ad load branch.
     */
    public TaskRunnable(AdLoadRequester requester, AdRequestData request) {
        this.kind = 1;
        this.first = requester;
        this.second = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                LazyInitializer initializer = (LazyInitializer) this.first;
                // Initialization runs while holding the initializer's lock, so it is serialized
                // with any other code synchronized on that lock.
                synchronized (initializer.lock) {
                    initializer.initialize((Context) this.second);
                    return;
                }
            }
            case 1: {
                AdLoadRequester requester = (AdLoadRequester) this.first;
                AdRequestData request = (AdRequestData) this.second;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException from the ad service is logged and not rethrown.
                    requester.adService.loadAd(AdRequestFactory.buildRequest(requester.context, request));
                } catch (RemoteException e) {
                    zzbza.zzh("Failed to load ad.", e);
                }
                return;
            }
            case 2: {
                AppInfoTask task = (AppInfoTask) this.second;
                // The worker-thread check runs before the app info reaches the service.
                task.service.checkOnWorkerThread();
                task.service.handleAppInfo((AppInfo) this.first);
                return;
            }
            case 3:
                publishResult();
                return;
            case 4: {
                ServiceClient client = ((AppMeasurementDynamiteService) this.second).e.p();
                zzcf listener = (zzcf) this.first;
                client.checkOnWorkerThread();
                // App info is built only after both checks. The call is then passed to runOrQueue
                // as a ServiceCallRunnable with 2 as its last argument.
                client.checkInitialized();
                AppInfo appInfo = client.buildAppInfo(false);
                client.runOrQueue(new ServiceCallRunnable(client, appInfo, listener, 2));
                return;
            }
            case 5: {
                Object obj = this.first;
                Object obj2 = this.second;
                ServiceClient client = (ServiceClient) obj2;
                RemoteMeasurementService service = client.remoteService;
                // With no remote service the launch data is dropped and an error is logged.
                if (service == null) {
                    EventLogger logger = client.host.logger;
                    ComponentChecks.ensureInitialized(logger);
                    logger.error.log("Discarding data. Failed to send app launch");
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        Intrinsics.checkNotNull((AppInfo) obj);
                        // After the launch notice, the launch is recorded in storage, the app info
                        // is sent and onServiceReady runs. A RemoteException from any of these
                        // steps is logged.
                        service.notifyAppLaunch((AppInfo) obj);
                        ((ServiceClient) obj2).host.getStorage().recordAppLaunch();
                        ((ServiceClient) obj2).send(service, null, (AppInfo) obj);
                        ((ServiceClient) obj2).onServiceReady();
                    } catch (RemoteException e2) {
                        EventLogger logger = client.host.logger;
                        ComponentChecks.ensureInitialized(logger);
                        logger.error.logWith(e2, "Failed to send app launch to the service");
                    }
                }
                return;
            }
            case 6:
                // Passes the connection's client and the component name to the static disconnect
                // handler.
                ServiceClient.onDisconnected(((MeasurementConnection) this.second).client, (ComponentName) this.first);
                return;
            case 7: {
                Object obj3 = this.second;
                Task nextTask;
                try {
                    // The continuation receives the whole source task, not just its result, and
                    // must return the next task.
                    nextTask = (Task) ((Continuation) ((ContinuationRunner) obj3).continuation).then((Task) this.first);
                } catch (RuntimeExecutionException e3) {
                    // A RuntimeExecutionException wrapping an Exception reports that cause; any other
                    // cause reports the wrapper itself.
                    if (e3.getCause() instanceof Exception) {
                        ((ContinuationRunner) obj3).resultTask.setException((Exception) e3.getCause());
                        return;
                    }
                    ((ContinuationRunner) obj3).resultTask.setException(e3);
                    return;
                } catch (Exception e4) {
                    ((ContinuationRunner) obj3).resultTask.setException(e4);
                    return;
                }
                // A null next task fails the runner with a NullPointerException instead of leaving
                // it waiting.
                if (nextTask == null) {
                    ((ContinuationRunner) obj3).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // All three outcomes of the next task, success, failure and cancel, are routed
                    // to the runner through the shared direct executor.
                    DirectExecutor executor = TaskExecutorHolder.direct;
                    ContinuationRunner runner = (ContinuationRunner) obj3;
                    nextTask.addOnSuccessListener(executor, runner);
                    nextTask.addOnFailureListener(executor, runner);
                    nextTask.addOnCanceledListener(executor, runner);
                }
                return;
            }
            default: {
                Object obj4 = this.second;
                Task nextTask;
                try {
                    // Unlike kind 7, this branch applies the transformer to the source task's
                    // result. getResult throws when that task failed or was cancelled, which the
                    // catches below handle.
                    nextTask = ((SuccessTransformer) ((ContinuationRunner) obj4).continuation).apply(((Task) this.first).getResult());
                } catch (RuntimeExecutionException e5) {
                    // Failures here go to the runner's onFailure rather than straight to a result
                    // task; a wrapped Exception cause is unwrapped as in kind 7.
                    if (e5.getCause() instanceof Exception) {
                        ((ContinuationRunner) obj4).onFailure((Exception) e5.getCause());
                        return;
                    }
                    ((ContinuationRunner) obj4).onFailure(e5);
                    return;
                } catch (CancellationException unused) {
                    ((ContinuationRunner) obj4).onCancelled();
                    return;
                } catch (Exception e6) {
                    ((ContinuationRunner) obj4).onFailure(e6);
                    return;
                }
                if (nextTask == null) {
                    ((ContinuationRunner) obj4).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    DirectExecutor executor = TaskExecutorHolder.direct;
                    ContinuationRunner runner = (ContinuationRunner) obj4;
                    nextTask.addOnSuccessListener(executor, runner);
                    nextTask.addOnFailureListener(executor, runner);
                    nextTask.addOnCanceledListener(executor, runner);
                }
                return;
            }
        }
    }

    /**
     * Stores the looked-up setting in the shared reference and wakes one thread waiting on it.
     * notify sits in finally, so a lookup that throws still wakes the waiter and leaves the
     * reference unchanged.
     */
    private void publishResult() {
        AtomicReference atomicReference = (AtomicReference) this.first;
        // notify requires holding the reference's monitor, so the whole step runs synchronized on
        // it.
        synchronized (atomicReference) {
            try {
                AtomicReference atomicReference2 = (AtomicReference) this.first;
                SettingsTask settingsTask = (SettingsTask) this.second;
                atomicReference2.set(settingsTask.service.settings.getSetting(
                        settingsTask.service.getIdentity().getAppId(), ConfigFlags.LOOKUP_FLAG));
            } finally {
                ((AtomicReference) this.first).notify();
            }
        }
    }

    /**
     * The arguments are swapped: obj goes to second and obj2 to first.
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Fixes kind to 0, the lazy initialization branch.
     */
    public TaskRunnable(LazyInitializer initializer, Context context) {
        int i = 0;
        this.kind = i;
        this.first = initializer;
        this.second = context;
    }
}
