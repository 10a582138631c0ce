/*
 * Specialises UriDataLoader to yield ParcelFileDescriptors by supplying the two fetchers the
 * superclass asks for: one reads an asset by path through the application's AssetManager, the
 * other reads a Uri through a Context. The nested factory wires in the UrlModel loader taken from
 * the registry.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * A {@link DataLoader} for converting {@link Uri Uris} into {@link ParcelFileDescriptor ParcelFileDescriptors}.
 */
public final class ParcelFileDescriptorLoader extends UriDataLoader<ParcelFileDescriptor> {

    public ParcelFileDescriptorLoader(Context context, DataLoader<UrlModel, ParcelFileDescriptor> fileLoader) {
        super(context, fileLoader);
    }

    @Override
    public final ResourceFetcher<ParcelFileDescriptor> getAssetFetcher(Context context, String asset) {
        // The fetcher gets only the application context's AssetManager, never the Context passed
        // in.
        return new AssetDescriptorFetcher(context.getApplicationContext().getAssets(), asset);
    }

    @Override
    public final ResourceFetcher<ParcelFileDescriptor> getUriFetcher(Context context, Uri uri) {
        return new UriDescriptorFetcher(context, uri);
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor ParcelFileDescriptors} from {@link Uri Uris}.
     */
    public static final class ParcelFileDescriptorFactory implements DataLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public final DataLoader<Uri, ParcelFileDescriptor> build(Context context, LoaderRegistry multiFactory) {
            // Each build makes a new loader, passing the registry's
            // UrlModel-to-ParcelFileDescriptor loader as the file loader.
            return new ParcelFileDescriptorLoader(context,
                    multiFactory.build(UrlModel.class, ParcelFileDescriptor.class));
        }

        /**
         * The factory holds no state, so there is nothing to release.
         */
        @Override
        public final void teardown() {
            // Do nothing.
        }
    }
}
