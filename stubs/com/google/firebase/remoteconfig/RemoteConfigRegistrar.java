// Stand-in for Firebase Remote Config's component registrar (Firebase is not served): registers
// the executor that Remote Config blocks on and the factory of its component.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.ComponentCreator;
import unnamed.ComponentKey;
import unnamed.ComponentLookup;
import unnamed.DispatchAdapter;
import unnamed.RemoteConfigProvider;

public final class RemoteConfigRegistrar {

    public static final ComponentKey BLOCKING_EXECUTOR = new ComponentKey("Blocking", Executor.class);

    public static Map<Object, ComponentCreator> getComponents() {
        Map<Object, ComponentCreator> components = new HashMap<>();
        Executor blocking = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Firebase Blocking Thread");
            thread.setDaemon(true);
            return thread;
        });
        components.put(BLOCKING_EXECUTOR, new DispatchAdapter(blocking, 0));
        components.put(RemoteConfigProvider.class, new DispatchAdapter(BLOCKING_EXECUTOR, 1));
        return components;
    }

    /**
     * Makes the Remote Config component; its work runs on the executor registered under
     * {@code executorKey}.
     */
    public static Object a(ComponentKey executorKey, ComponentLookup lookup) {
        Context context = (Context) lookup.a(Context.class);
        Executor executor = (Executor) lookup.a(executorKey);
        FirebaseApp app = (FirebaseApp) lookup.a(FirebaseApp.class);
        return new RemoteConfigProvider(context, executor, app);
    }
}
