// Stand-in for Firebase Crash Reporting (Firebase is not served): keeps the reported throwables
// and writes them to the log; nothing is sent.
package com.google.firebase.crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrash {

    public static final List<Throwable> reports = new ArrayList<>();

    public static synchronized void report(Throwable throwable) {
        reports.add(throwable);
        Log.e("FirebaseCrash", "reported", throwable);
    }
}
