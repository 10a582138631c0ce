package unnamed;

import android.content.Context;

/**
 * Makes image requests for one context.
 */
public final class ImageRequestManager {
    public final Context context;

    public ImageRequestManager(Context context) {
        this.context = context;
    }

    // modelClass is the type of the model the request will be given; only File models are loaded.
    public final ImageRequest as(Class<?> modelClass) {
        return new ImageRequest(context, modelClass);
    }
}
