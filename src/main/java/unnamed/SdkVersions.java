package unnamed;

import android.os.Build;

public final class SdkVersions {
    /**
     * True from API 26 (Android O) on.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
