/*
 * Holds two untyped values whose meaning depends on the constructor used. It serves either as a
 * resource fetcher over an id and payload, or as a pair of counters, or as the channel and lock of
 * an exclusive file lock. getId needs secondary to be a String and openStream needs primary to be
 * a byte array.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResourceHolder implements ResourceFetcher
{
    public final Object primary, secondary;

    public ResourceHolder(String id, Map diskCache) {
        this.secondary = id;
        this.primary = diskCache;
    }


    @Override public final void cancel() {
    }

    @Override public final void reset()
    {
    }

    @Override public final String getId() {
        return (String) secondary;
    }

    @Override public final Object openStream(LoadPriority priority)
    {
        return new ByteArrayInputStream((byte[]) primary);
    }

    public ResourceHolder(ResourceSource json) {
        secondary = Collections.synchronizedMap(new HashMap<>());
        this.primary = json;
    }


    public ResourceHolder( Object obj0, Object obj1 ) {
        this.primary = obj0;
        this.secondary = obj1;
    }

    public ResourceHolder() {
        this.primary = new AtomicInteger();
        this.secondary = new AtomicInteger();
    }

    /**
     * Opens "generatefid.lock" in the app's files directory and blocks until FileChannel.lock()
     * grants an exclusive lock. On success the holder keeps the channel as primary and the lock as
     * secondary. Any IOException, Error or overlapping-lock failure yields null, and the channel
     * is closed if it was opened.
     */
    public static ResourceHolder acquireFileLock(final Context context) {
        FileChannel fileChannel;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile rw = new RandomAccessFile(file, "rw");
            fileChannel = rw.getChannel();
            try {
                lock = fileChannel.lock();
            } catch (IOException | Error | OverlappingFileLockException unused) {
            }
        } catch (IOException | Error | OverlappingFileLockException unused2) {
            fileChannel = null;
        }
        if (lock != null) {
            return new ResourceHolder(fileChannel, lock);
        }
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException unused3) {
            }
        }
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException unused4) {
            }
        }
        return null;
    }

    /**
     * Only valid on a holder returned by acquireFileLock. It releases the lock before closing its
     * channel. An IOException from either step is swallowed, so a failed release can leave the
     * channel open.
     */
    public final void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException unused) {
        }
    }


}
