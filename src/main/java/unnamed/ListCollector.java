package unnamed;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Every item of {@code source} in one list, given when it completes (RxJava's toList, initial
 * capacity 16).
 */
public final class ListCollector<T> extends AsyncSource<List<T>> {

    public ListCollector(ObservableSource<T> source) {
        super(Observable.wrap(source).toList(16));
    }
}
