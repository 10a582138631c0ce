/*
 * Turns a pair holding a bitmap handle or a GIF handle into one drawable resource handle. When the
 * pair carries a bitmap handle, it goes through the wrapped bitmap transcoder; otherwise the
 * pair's GIF handle is returned unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

public final class GifBitmapWrapperDrawableTranscoder implements Transcoder<GifBitmapPair, TranscodedDrawable> {
    public final Transcoder<Bitmap, BitmapResultDrawable> bitmapDrawableResourceTranscoder;

    public GifBitmapWrapperDrawableTranscoder(BitmapToDrawableTranscoder bitmapDrawableTranscoder) {
        this.bitmapDrawableResourceTranscoder = bitmapDrawableTranscoder;
    }

    @Override public final String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }

    @Override
    public final ResourceHandle<TranscodedDrawable> transcode(ResourceHandle<GifBitmapPair> toTranscode) {
        GifBitmapPair drawable = toTranscode.get();
        ResourceHandle<Bitmap> bitmapResource = drawable.bitmapResource;
        // The bitmap path wins whenever its handle is non-null. The raw casts only change the
        // generic type, so nothing here checks the element type at runtime.
        return bitmapResource != null
                ? (ResourceHandle<TranscodedDrawable>) (ResourceHandle) bitmapDrawableResourceTranscoder.transcode(bitmapResource)
                : (ResourceHandle<TranscodedDrawable>) (ResourceHandle) drawable.gifResource;
    }
}
