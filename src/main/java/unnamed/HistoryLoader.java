package unnamed;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.internal.operators.maybe.MaybeFlatMapIterableObservable;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the stored results for the history screen and for the history task the app starts.
 */
public final class HistoryLoader {
    public final HistoryDao dao;
    public final Context context;

    public HistoryLoader(HistoryDao dao) {
        this(dao, null);
    }

    public HistoryLoader(HistoryDao dao, Context context) {
        this.dao = dao;
        this.context = context;
    }

    /**
     * The id a result stored at this moment gets: its scan time in milliseconds, as text. Every
     * stored row has a smaller one.
     */
    public static String newId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Emits the stored rows, newest first, read on the io scheduler when subscribed. id marks the
     * moment of the load; LoadFunction leaves alone the rows stored after it.
     */
    public final Observable<Object> load(String id) {
        return new MaybeFlatMapIterableObservable<>(new MaybeFromCallable<>(new HistoryCallable(dao, 2)), new ListFunction(3))
                .subscribeOn(Schedulers.io());
    }
}
