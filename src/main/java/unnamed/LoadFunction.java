package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * tag selects the mapping. Tag 2 (the history task the app starts) finds the rows whose image is
 * gone, as the task's items: a row stored before id whose image file no longer exists gives an
 * OptionalValue of its id; any other row gives OptionalValue.EMPTY. Such a row could not be shown
 * again, so the task deletes it.
 */
public final class LoadFunction implements Function<Object, Object> {
    public final String id;
    public final int tag;
    public final HistoryLoader loader;

    public LoadFunction(String id, int tag, HistoryLoader loader) {
        this.id = id;
        this.tag = tag;
        this.loader = loader;
    }

    @Override
    public final Object apply(Object value) {
        HistoryModel row = (HistoryModel) value;
        // A result saved while the task runs may not have its file yet, so only older rows count.
        if (row.id < Long.parseLong(id) && (row.imageFile == null || !new File(row.imageFile).exists())) {
            return new OptionalValue<>(row.id);
        }
        return OptionalValue.EMPTY;
    }
}
