package unnamed;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * tag selects the sink. Tag 1 (installed by the app as RxJava's error handler) logs errors that no
 * subscriber could take, such as one that arrives after disposal, instead of letting them crash the
 * app.
 */
public final class LogSink implements Consumer<Throwable> {
    public final int tag;

    public LogSink(int tag) {
        this.tag = tag;
    }

    @Override
    public final void accept(Throwable error) {
        Log.w("RxJava", "Undeliverable error", error);
    }
}
