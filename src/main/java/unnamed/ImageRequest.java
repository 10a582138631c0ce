package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one image file into an ImageView: decoded on the io scheduler at thumbSizeMultiplier of
 * its size, shown on the main thread. The caller sets model (the File) and isModelSet before
 * into(). priority is kept in the usual order, 0 immediate to 3 low; every load starts at once.
 */
public final class ImageRequest implements Callable<Bitmap>, Consumer<Object> {
    public final Context context;
    public final Class<?> modelClass;
    public Object model;
    public boolean isModelSet;
    public int priority = 2;
    public float thumbSizeMultiplier = 1f;
    public ImageView view;

    public ImageRequest(Context context, Class<?> modelClass) {
        this.context = context;
        this.modelClass = modelClass;
    }

    /**
     * Clears the view at once, so a recycled row never shows the picture of the row it showed
     * before, then starts the load. The view remembers its latest request; an older one that
     * ends later is dropped.
     */
    public final void into(ImageView view) {
        this.view = view;
        view.setImageDrawable(null);
        view.setTag(this);
        if (!isModelSet) {
            return;
        }
        Single.fromCallable(this)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(this, this);
    }

    @Override
    public final Bitmap call() throws Exception {
        File file = (File) model;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 0.1 asks for a tenth of the width and height; the decoder takes the sample size down to
        // a power of two, so 10 decodes at an eighth.
        options.inSampleSize = Math.max(1, Math.round(1f / thumbSizeMultiplier));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new FileNotFoundException(file.getPath());
        }
        return bitmap;
    }

    // The decoded bitmap, or the error when the file could not be read: the view then stays empty.
    @Override
    public final void accept(Object result) {
        if (result instanceof Bitmap && view.getTag() == this) {
            view.setImageBitmap((Bitmap) result);
        }
    }
}
