package unnamed;

import android.os.IBinder;

/**
 * A login answer read by LoginInfoCreator: field 1 the text, 2 the binder, 3 and 4 two flags.
 */
public final class LoginInfo {
    public final String text;
    public final IBinder binder;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public LoginInfo(String text, IBinder binder, boolean firstFlag, boolean secondFlag) {
        this.text = text;
        this.binder = binder;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
