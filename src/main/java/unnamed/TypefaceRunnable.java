/*
 * Runnable that, when run, passes the stored typeface to the callback of its owner cast to
 * FontLoader.Task. A null callback makes it do nothing.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceRunnable implements Runnable {
    public final RectUtils owner;
    public final Typeface typeface;

    public TypefaceRunnable(RectUtils rectUtils, Typeface typeface) {
        this.owner = rectUtils;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        FontResources.TypefaceCallback callback = ((FontLoader.Task) this.owner).callback;
        if (callback != null) {
            callback.onTypefaceRetrieved(this.typeface);
        }
    }
}
