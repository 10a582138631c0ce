// Stand-in for an internal flag holder of Google Analytics measurement (not served): the flag
// keeps its default, as the client does when no server value has been stored.
package com.google.android.gms.internal.measurement;

public final class zznm {
    public static boolean flag = true;

    public static Object zzu() {
        return flag;
    }
}
