package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Bitmap utilities
 */
public final class BitmapDecoder {

    /**
     * Shared padding output for every decodeStream call in this class; all decodes write into this
     * one instance, so read it only right after a decode on the same thread.
     */
    public static final Rect tempRect = new Rect();
    /**
     * Zero means the GPU limit has not been probed yet. After the first calculateInSampleSize call
     * it holds at least 2048.
     */
    public static int maxTextureSize;

    /**
     * Calculate value for {@link BitmapFactory.Options#inSampleSize}.
     * Bitmaps should be no bigger than the largest pbuffer width reported
     * by the device (at least 2048) in any dimension.
     *
     * @param width  Original image's width
     * @param height Original image's height
     * @return The appropriate config.inSampleSize config for this image.
     */
    public static int calculateInSampleSize(int width, int height) {
        // Probe once and cache the result. There is no lock, so concurrent first calls may each
        // probe and store a value.
        if (maxTextureSize == 0) {
            int maxSize = 2048;
            try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                int[] vers = new int[2];
                egl.eglInitialize(dpy, vers);
                int[] numConfig = new int[1];
                // This first call passes no array and only fills numConfig with the count; the
                // second call fetches the configs themselves.
                egl.eglGetConfigs(dpy, null, 0, numConfig);
                EGLConfig[] configs = new EGLConfig[numConfig[0]];
                egl.eglGetConfigs(dpy, configs, numConfig[0], numConfig);
                int[] value = new int[1];
                int largest = 0;
                for (int i = 0; i < numConfig[0]; i++) {
                    egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                    if (largest < value[0]) {
                        largest = value[0];
                    }
                }
                egl.eglTerminate(dpy);
                // Floor at 2048, so a device that reports smaller or zero pbuffer widths still
                // gets 2048. Any EGL exception keeps the 2048 default.
                maxSize = Math.max(largest, 2048);
            } catch (Exception e) {
                // ignore exceptions, fall back to default
            }
            maxTextureSize = maxSize;
        }
        // Doubles the sample until both sides fit. For example, 5000x3000 with a limit of 2048:
        // 5000/2 = 2500 is still too wide, 5000/4 = 1250 fits, so the result is 4. Zero or
        // negative sizes return 1.
        int x = 1;
        if (maxTextureSize > 0) {
            while ((height / x) > maxTextureSize || (width / x) > maxTextureSize) {
                x *= 2;
            }
        }
        return x;
    }


    /**
     * Decode an image and rotate it if required.
     * @param img The encoded image bytes
     * @param rotation The rotation in degrees
     * @return The resulted Bitmap after manipulation, or null on failure
     */
    public static Bitmap decodeByteArrayRotated(byte[] img, float rotation)
    {
        BitmapFactory.Options bounds  = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;

        // This call runs outside the try, so a null img throws NullPointerException to the caller.
        // It fills only outWidth and outHeight, which createScaledOptions needs.
        BitmapFactory.decodeByteArray( img, 0, img.length, bounds );
        final int _size =1500;
        Bitmap       bitmap     = null;

        try
        {
            try {
                bitmap = BitmapFactory.decodeByteArray( img, 0, img.length, createScaledOptions(bounds,_size,_size) );
            } catch (OutOfMemoryError error) {
                // Out of memory
                return null;
            }

            // rotateBitmap rotates only positive angles, so a negative rotation leaves the image
            // unrotated.
            if( bitmap != null && rotation != 0.0f ) {
                Bitmap tmp = rotateBitmap(bitmap, rotation);
                // If rotateBitmap runs out of memory it returns null; the decoded bitmap is then
                // recycled here and the method returns null.
                if ( bitmap != tmp ) {
                    bitmap.recycle();
                }
                bitmap = tmp;
            }
        }
        catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }



    /**
     * Decode the bitmap, doubling the sampling after each
     * out of memory error until it surpasses 512.
     *
     * @param cr       Content resolver used to open the image
     * @param imageUri Local system URI of the image
     * @param afterDecodeOptions Options used for decoding, updated on retry
     * @return Decoded bitmap
     * @throws FileNotFoundException If the URI is invalid or incorrect
     */
    @SuppressWarnings("Duplicates")
    public static Bitmap decodeStreamWithRetry(
            ContentResolver cr,
            Uri imageUri,
            Options afterDecodeOptions)
            throws FileNotFoundException {

        // Each attempt reopens the URI, because a failed decode has consumed the previous stream.
        // inSampleSize must be at least 1 on entry, or doubling never passes 512.
        for (; ; ) {
            InputStream inputStream = null;
            try {
                inputStream = cr.openInputStream(imageUri);
                return BitmapFactory.decodeStream(inputStream, tempRect, afterDecodeOptions);
            } catch (OutOfMemoryError ex) {
                // Four times smaller
                // Power of 2 for better/cheaper scaling
                afterDecodeOptions.inSampleSize *= 2;
                // Starting at 1, the attempts use 1, 2, 4 … 512, which is ten tries. The next
                // value, 1024, ends the loop.
                if (afterDecodeOptions.inSampleSize > 512) {
                    break;
                }
            } finally {
                // Runs after every attempt, including the one that returns successfully.
                closeQuietly(inputStream);
            }
        }
        // Reached only when sampling is exhausted. A FileNotFoundException from openInputStream
        // propagates instead.
        throw new RuntimeException("Failed to decode image: " + imageUri);
    }

    /**
     * Reads only the dimensions. inJustDecodeBounds is reset afterwards so the same Options can
     * drive the real decode, as loadBitmapResult does.
     */
    @SuppressWarnings("Duplicates")
    public static Options readImageBounds(ContentResolver cr, Uri uri) throws FileNotFoundException {
        InputStream input = null;
        try {
            input = cr.openInputStream(uri);
            Options bounds = new Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, BitmapDecoder.tempRect, bounds);
            bounds.inJustDecodeBounds = false;
            return bounds;
        } finally {
            closeQuietly(input);
        }
    }

    public static final class BitmapHolder {
        public final Bitmap bitmap;

        public BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Returns null on any exception or out-of-memory error. The holder's bitmap itself can still
     * be null if decodeStream returns null.
     */
    public static BitmapHolder loadBitmapResult(Context context, Uri imageSource) {
        try {
            final ContentResolver cr = context.getContentResolver();

            // Read image size without instantiating the whole bitmap.
            BitmapFactory.Options bounds = readImageBounds(cr, imageSource);

            final int imageWidth = bounds.outWidth;
            final int imageHeight = bounds.outHeight;
            final int MAX_TEXTURE_SIZE = 1500;
            // First calculate pseudo sampling based on raw values (power of 2)
            // This is done mostly for performance reasons when decoding bitmaps
            int pseudoSampling = 1;
            // The loop needs both halved sides above 1500 to double. For 6400x4800 it gives 2
            // (3200 and 2400 exceed 1500, 1600 and 1200 do not). For 8000x2000 it stays 1, and
            // calculateInSampleSize then raises the sample to 4.
            if (imageHeight > MAX_TEXTURE_SIZE || imageWidth > MAX_TEXTURE_SIZE) {
                // Calculate ratios of height and/or width
                // Height and width values are raw width and height values
                while (((imageHeight / 2) / pseudoSampling) > MAX_TEXTURE_SIZE
                        && ((imageWidth / 2) / pseudoSampling) > MAX_TEXTURE_SIZE) {
                    pseudoSampling *= 2;
                }
            }

            // Fine tune sampling based on the max texture size of own render platform
            bounds.inSampleSize = Math.max(pseudoSampling, calculateInSampleSize(bounds.outWidth, bounds.outHeight));
            // bounds already has inJustDecodeBounds false and a sample of at least 1, so
            // out-of-memory retries double from the computed value.
            Bitmap bitmap = decodeStreamWithRetry(cr, imageSource, bounds);
            return new BitmapHolder(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }

    }

    /**
     * Decode the Bitmap and rotate it according to its EXIF orientation
     * @param context Application context
     * @param imageUri The image's URI
     * @return The resulted processed Bitmap
     */
    public static Bitmap decodeUriOriented(Context context, Uri imageUri)
    {
        // This stream is used only for the bounds pass. A missing file returns null here, before
        // anything else is read.
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            return null;
        }

        // Holds rotation degrees taken from EXIF. x stays 0 for a missing tag, flip or transpose
        // orientations, or any failure.
        class readRotation
        {
            int x   = 0;
            public readRotation() {}
            private void read()
            {
                try {
                    // Tries a real file path first. Without one, only API 24+ can read EXIF from a
                    // stream; older devices get no rotation.
                    File source = FileUtils.resolveFile(context, imageUri);
                    if (source != null && source.exists())
                    {
                        ExifInterface exif = new ExifInterface(source.getAbsolutePath());
                        int          orientation = exif.getAttributeInt
                                (ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        switch (orientation)
                        {
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                x = 270;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                x = 180;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                x = 90;
                                break;
                            default:

                        }
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {

                        // Try other API method
                        InputStream iStream = context.getContentResolver().openInputStream(imageUri);
                        ExifInterface exif;
                        try {
                            exif = new ExifInterface(iStream);
                        } finally {
                            closeQuietly(iStream);
                        }
                        int          orientation = exif.getAttributeInt
                                (ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        switch (orientation)
                        {
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                x = 270;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                x = 180;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                x = 90;
                                break;
                            default:
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    x = 0;
                }
            }

        }

        readRotation rotation  = new readRotation();
        // Rotation is read before decoding so that it applies to the scaled bitmap.
        rotation.read();

        // 1. Read image size without instantiating the whole bitmap.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This consumes the first stream; the pixel decode opens a new one below.
        BitmapFactory.decodeStream(inputStream, null, bounds);
        closeQuietly(inputStream);

        Bitmap bitmap = null;
        try {
            // 2. Proceed
            try {
                inputStream = context.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, createScaledOptions(bounds, 1500, 1500));
                // EXIF yields only 0, 90, 180 or 270, so the modulo leaves the value unchanged.
                int degrees = (rotation.x + 0) % 360;
                // With no rotation, the result of decodeStream is returned as is, including null.
                if (degrees == 0) {
                    return bitmap;
                }
                Bitmap tmp = rotateBitmap(bitmap, degrees);
                // rotateBitmap has already recycled the source when it returns a new bitmap. A
                // null tmp, from running out of memory, recycles the decoded bitmap and returns
                // null.
                if (bitmap != tmp) {
                    Bitmap decoded = bitmap;
                    bitmap = tmp;
                    decoded.recycle();
                }
                return tmp;
            } catch (OutOfMemoryError error) {
                // Out of memory, fall back to a sampled decode below
            } catch ( Exception ex ) {
                return null;
            }
            if (bitmap != null && !bitmap.isRecycled() && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // This fallback decodes with sampling but applies no EXIF rotation.
            BitmapHolder holder = loadBitmapResult(context,imageUri);
            return holder != null ? holder.bitmap : null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Rotate the original bitmap based on provided rotation
     * @param source    The original Bitmap that would be rotated
     * @param rotation  The passed rotation
     * @return          The resulted Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap source, float rotation) {
        // Only positive angles rotate; zero or negative returns source untouched. On success a new
        // source is recycled, so callers must switch to the result. On out-of-memory it returns
        // null and leaves source intact.
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            try {
                Bitmap tmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
                if ( tmp != source ) {
                    source.recycle();
                }
                return tmp;
            } catch (OutOfMemoryError error) {
                // ignore
                return null;
            }
        }
        return source;   // no rotation
    }

    /**
     * Creates decoding options that scale the image
     * towards the given target size.
     *
     * @param bounds         Options holding the image's raw bounds
     * @param originalWidth  The target width
     * @param originalHeight The target height
     * @return Bitmap options holding scaled properties
     */
    public static Options createScaledOptions(Options bounds, int originalWidth, int originalHeight) {

        // The decoder scales by inTargetDensity / inDensity. 3000x2000 with a 1500 target gives
        // 1500/3000, so 1500x1000. 2000x4000 gives a target density of 750 for a source of 2000,
        // so 750x1500. Images below the target keep equal densities, and targetDensity never
        // exceeds imageWidth, so nothing is upscaled.
        final int imageWidth = bounds.outWidth;
        final int imageHeight = bounds.outHeight;
        final float ratio = (float) imageWidth / (float) imageHeight;

        int targetDensity = imageWidth;
        int sourceDensity = imageWidth;

        // wide image at least as big as the target width
        if (imageWidth >= originalWidth && imageWidth >= imageHeight) {
            // fit width to target width
            targetDensity = originalWidth;
        } else if (imageHeight >= originalHeight && imageHeight > imageWidth) {
            // scale width in case the imageHeight is bigger than desired
            targetDensity = (int) (originalHeight * ratio);
        }


        Options options = new Options();
        options.inScaled = true;
        options.inDensity = sourceDensity;
        options.inTargetDensity = targetDensity;

        return options;
    }

    /**
     * An EXIF IOException leaves rotation at 0 and decoding continues unrotated.
     */
    public static Bitmap decodeFileOriented(File imageFile, int originalWidth, int originalHeight) {
        final String imagePath = imageFile.getPath();
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        SystemClock.elapsedRealtime();
        Bitmap bitmap = null;
        try {
            // 1. Read image size without instantiating the whole bitmap.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), bounds);


            // 2. Decode the bitmap scaled towards the target size
            bitmap = BitmapFactory.decodeFile(imageFile.getPath(), createScaledOptions(bounds, originalWidth, originalHeight));
            int degrees = (rotation + 0) % 360;
            if (degrees != 0) {
                Bitmap tmp = rotateBitmap(bitmap, degrees);
                if (bitmap != tmp) {
                    bitmap.recycle();
                }
                bitmap = tmp;
            }
            return bitmap;

        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            // Each out-of-memory error retries with targets cut by 10%, for example 1500, then
            // 1350, then 1215. EXIF is read again on every retry.
            int reducedWidth = (int) (originalWidth * 0.1f);
            int reducedHeight = (int) (originalHeight * 0.1f);
            return decodeFileOriented(imageFile, originalWidth - reducedWidth, originalHeight - reducedHeight);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts null and swallows close failures.
     */
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignore;
            }
        }
    }
}
