package unnamed;

import android.content.Context;

/**
 * Work initialized once, under {@link #lock}.
 */
public abstract class LazyInitializer {
    public final Object lock = new Object();

    public abstract void initialize(Context context);
}
