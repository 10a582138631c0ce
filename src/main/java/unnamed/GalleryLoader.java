package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.functions.Action;

/**
 * Reads a picked or shared image off the main thread, turned upright by its EXIF orientation and
 * scaled down when large, and gives it to the presenter's view on the main thread: the image for
 * region selection, or the load error when it cannot be read.
 */
public final class GalleryLoader implements Action {

    public final Context context;
    public final Uri uri;
    public final OcrPresenter presenter;

    public GalleryLoader(Context context, Uri uri, OcrPresenter presenter) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        try {
            bitmap = BitmapDecoder.decodeUriOriented(context, uri);
        } catch (RuntimeException | OutOfMemoryError e) {
            bitmap = null;
        }
        final OptionalValue<Bitmap> loaded = new OptionalValue<>(bitmap);
        SchedulerHolder.getMainScheduler().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                new DispatchAdapter(presenter, 6).accept(loaded);
            }
        });
    }
}
