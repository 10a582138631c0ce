package unnamed;

import android.content.Context;

/**
 * Entry point of the image loading used by the history rows: with(context) gives the requests
 * of that context.
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public final ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }
}
