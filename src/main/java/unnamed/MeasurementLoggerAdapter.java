/*
 * Wraps one source object whose type depends on the constructor, and each method casts it for its
 * role. The roles are a digest cache, a measurement runtime, a bitmap recycler for GIF frames, a
 * collection for task results, an ads listener, and a measurement client whose logger receives
 * leveled messages. Calling a method on an instance built for another role fails at the cast. The
 * int constructor creates either an LruStore of 1000 entries or, for kind 7, the empty tree node.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.zzaks;
import com.google.android.gms.internal.ads.zzakx;
import com.google.android.gms.internal.ads.zzbzs;
import com.google.android.gms.internal.measurement.zzr;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MeasurementLoggerAdapter implements DigestSource, zzaks, zzr, TaskContinuation {
    public Object source;

    public MeasurementLoggerAdapter(Object source) {
        this.source = source;
    }

    /**
     * Looks the key up in the cache under the store's lock. On a miss, it hashes the key with
     * SHA-256, then stores and returns the hex string. The lock is released while hashing, so two
     * threads can compute the same digest, and both put the same value.
     */
    public final String computeDigest(DigestKey key) {
        String str;
        synchronized (this.source) {
            str = (String) ((LruStore) this.source).entries.get(key);
        }
        // If the digest step throws, str stays null, and null is stored and returned.
        if (str == null) {
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                key.updateDigest(instance);
                str = HexUtils.toHex(instance.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            }
            synchronized (this.source) {
                ((LruStore) this.source).put(key, str);
            }
        }
        return str;
    }

    /**
     * True only when no tag is configured and the logger's own tag is loggable at DEBUG.
     */
    public final boolean isDebugLoggable() {
        if (TextUtils.isEmpty(((MeasurementRuntime) this.source).configuredTag)) {
            MeasurementLog log = ((MeasurementRuntime) this.source).logger;
            MeasurementRuntime.requireInitialized(log);
            if (Log.isLoggable(log.getLogTag(), 3)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final DecodedResource decode(int width, int height, Object obj) {
        Bitmap frame = ((GifFrameSource) obj).nextFrame();
        BitmapRecycler bitmapRecycler = (BitmapRecycler) this.source;
        // A null frame gives null. Otherwise the frame is wrapped together with the recycler from
        // source.
        if (frame == null) {
            return null;
        }
        return new PooledBitmapResource(frame, bitmapRecycler);
    }

    @Override
    public final String getId() {
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }

    public MeasurementLoggerAdapter(int kind) {
        if (kind != 7) {
            this.source = new LruStore<>(1000);
        } else {
            this.source = EmptyTreeNode.EMPTY;
        }
    }

    @Override
    public final Object then(PendingTask task) {
        // Copies the source collection into a new list and returns it as a task that is already
        // complete; the incoming task is not read.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) this.source);
        return TaskFactory.completed(arrayList);
    }

    @Override
    public final void zza(zzakx zzakx) {
        ((zzbzs) this.source).zze(zzakx);
    }

    public MeasurementLoggerAdapter(MeasurementRuntime runtime) {
        this.source = runtime;
    }

    @Override
    public final void zza(int level, String message, List list, boolean fromService, boolean fromClient) {
        // Chooses the writer by level: 1 trace, 2 error, 4 info, 5 warning, and any other level,
        // including 3, debug. For error and warning, fromService takes precedence; otherwise
        // fromClient false picks the external writer, and true picks the plain one.
        int index = level - 1;
        LogWriter writer;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                        MeasurementRuntime.requireInitialized(log);
                        writer = log.debugLog;
                    } else if (fromService) {
                        MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                        MeasurementRuntime.requireInitialized(log);
                        writer = log.serviceWarningLog;
                    } else if (!fromClient) {
                        MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                        MeasurementRuntime.requireInitialized(log);
                        writer = log.externalWarningLog;
                    } else {
                        MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                        MeasurementRuntime.requireInitialized(log);
                        writer = log.warningLog;
                    }
                } else {
                    MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                    MeasurementRuntime.requireInitialized(log);
                    writer = log.infoLog;
                }
            } else if (fromService) {
                MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                MeasurementRuntime.requireInitialized(log);
                writer = log.serviceErrorLog;
            } else if (!fromClient) {
                MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                MeasurementRuntime.requireInitialized(log);
                writer = log.externalErrorLog;
            } else {
                MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
                MeasurementRuntime.requireInitialized(log);
                writer = log.errorLog;
            }
        } else {
            MeasurementLog log = ((MeasurementClient) this.source).runtime.logger;
            MeasurementRuntime.requireInitialized(log);
            writer = log.traceLog;
        }
        // One to three list items are passed as arguments. Any other count, including zero, logs
        // the message alone. In the two-item call the first item comes before the message.
        int size = list.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    writer.logMessage(message);
                    return;
                }
                writer.logWithThreeArgs(message, list.get(0), list.get(1), list.get(2));
                return;
            }
            writer.logWithTwoArgs(list.get(0), message, list.get(1));
            return;
        }
        writer.logWithArg(list.get(0), message);
    }
}
