package unnamed;

import android.os.IBinder;

/**
 * The values ResultParcelCreator reads: field 1 a text, 2 and 3 flags, 4 a binder, 5 a flag.
 */
public final class ResultParcel {
    public final String text;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final IBinder binder;
    public final boolean fifthFlag;

    public ResultParcel(String text, boolean secondFlag, boolean thirdFlag, IBinder binder, boolean fifthFlag) {
        this.text = text;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.binder = binder;
        this.fifthFlag = fifthFlag;
    }
}
