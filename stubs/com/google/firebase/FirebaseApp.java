// Stand-in for Firebase's app object (Firebase is not served): one default app per process,
// made on first use for the process's application (the library makes it from a start-up
// provider, which this build has not), holding the components the app asks for through `d`.
package com.google.firebase;

import android.app.AppGlobals;
import android.app.Application;
import android.content.Context;

import com.google.firebase.components.ComponentRuntime;

public final class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static FirebaseApp defaultApp;

    public final Context a;

    public final String name;

    public final ComponentRuntime d;

    public boolean deleted;

    public FirebaseApp(Context context, String name) {
        this.a = context;
        this.name = name;
        this.d = new ComponentRuntime(this);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext(), DEFAULT_APP_NAME);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        Application application = AppGlobals.getInitialApplication();
        // One default app per process: where a host runs several starts of the process in one
        // class loader (Robolectric), each application gets its own default app.
        if (defaultApp != null && application != null && defaultApp.a != application) {
            defaultApp = null;
        }
        if (defaultApp == null) {
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            initializeApp(application);
        }
        return defaultApp;
    }

    /**
     * Throws once the app has been deleted.
     */
    public final void b() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
