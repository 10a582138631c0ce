/*
 * Builds fetchers for URL models, first passing each model through a shared LRU cache so that
 * equal models resolve to the instance that was stored first. Cache keys come from a pooled queue
 * of Key objects. The factory owns one cache and hands it to every loader it builds.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayDeque;

public final class UrlModelLoader implements ModelLoader {

    public final ModelCache<UrlModel, UrlModel> cache;

    @Override
    public final LoadData buildLoadData(int width, int height, Object model) {
        UrlModel urlModel = (UrlModel) model;
        ModelCache<UrlModel, UrlModel> modelCache = this.cache;
        if (modelCache != null) {
            ArrayDeque keyQueue = ModelCache.Key.keyQueue;
            ModelCache.Key key = (ModelCache.Key) keyQueue.poll();
            if (key == null) {
                key = new ModelCache.Key<>();
            }
            key.model = urlModel;
            key.width = 0;
            key.height = 0;
            LruCache lruCache = modelCache.lruCache;
            Object cached = lruCache.map.get(key);
            // The lookup key goes back to the pool right after the lookup so it can be reused
            // later.
            keyQueue.offer(key);
            UrlModel cachedModel = (UrlModel) cached;
            if (cachedModel == null) {
                ModelCache.Key newKey = (ModelCache.Key) keyQueue.poll();
                if (newKey == null) {
                    newKey = new ModelCache.Key<>();
                }
                newKey.model = urlModel;
                newKey.width = 0;
                newKey.height = 0;
                // On a miss the model itself is stored, so a later equal model gets this instance
                // back.
                lruCache.put(newKey, urlModel);
            } else {
                urlModel = cachedModel;
            }
        }

        return new UrlFetcher(urlModel);
    }


    public UrlModelLoader(ModelCache<UrlModel, UrlModel> cache) {
        this.cache = cache;
    }

    public static final class Factory implements ModelLoaderFactory<UrlModel, InputStream> {

        public final ModelCache<UrlModel, UrlModel> cache = new ModelCache<>();

        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<UrlModel, InputStream> build(Context context, Options options) {
            return new UrlModelLoader(cache);
        }
    }
}
