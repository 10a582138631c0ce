package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.b;
import com.google.firebase.remoteconfig.internal.c;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * The remote config component of a Firebase app. Its config keeps the fetched and the activated
 * values in the app's files and the fetch settings in its preferences.
 */
public final class RemoteConfigProvider {
    public final Context context;
    public final Executor executor;
    public final FirebaseApp app;
    public RemoteConfigHandle remoteConfig;

    public RemoteConfigProvider(Context context, Executor executor, FirebaseApp app) {
        this.context = context;
        this.executor = executor;
        this.app = app;
    }

    /**
     * The config of the default namespace, made on first use.
     */
    public final synchronized RemoteConfigHandle get() {
        if (remoteConfig == null) {
            String prefix = "frc_firebase";
            File dir = context.getFilesDir();
            ConfigCache fetched = new ConfigCache(executor, new ConfigStorage(new File(dir, prefix + "_fetch.json")));
            ConfigCache activated = new ConfigCache(executor, new ConfigStorage(new File(dir, prefix + "_activate.json")));
            c metadata = new c(context.getSharedPreferences(prefix + "_settings", Context.MODE_PRIVATE));
            b fetchHandler = new b(executor, fetched, metadata, new HashMap<>());
            remoteConfig = new RemoteConfigHandle(executor, fetchHandler, activated, null);
        }
        return remoteConfig;
    }
}
