// Stand-in for Firebase Remote Config's fetch settings store (Firebase is not served): the
// settings and the time and status of the last fetch, in the app's shared preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class c {

    public final SharedPreferences a;

    public c(SharedPreferences preferences) {
        this.a = preferences;
    }
}
