package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Shows a stored result on the camera screen again. RxHelper.execute runs it on the io
 * scheduler: the row and its image are read, the text and boxes come from the stored response,
 * and on the main thread the presenter gets the result as if it had just been recognised.
 */
public final class HistoryLoadAction implements Action, Consumer<Object> {
    public final OcrPresenter presenter;
    public final long historyId;

    public HistoryLoadAction(OcrPresenter presenter, long historyId) {
        this.presenter = presenter;
        this.historyId = historyId;
    }

    @Override
    public final void run() {
        Object value;
        // A row that is gone, an image that cannot be read or a response that cannot be parsed
        // all end as an empty value, which the view shows as no result.
        try {
            HistoryModel row = presenter.dataSource.load(historyId);
            Bitmap image = row == null || row.imageFile == null ? null : BitmapFactory.decodeFile(row.imageFile);
            if (image == null) {
                value = OptionalValue.EMPTY;
            } else {
                // The stored image is the region that was recognised, so the request covers all
                // of it.
                Object request = new CallbackDispatcher(row, 13).apply(image);
                value = new CallbackDispatcher2(new HistoryItem(row.id, row.resultJson), 6).apply(request);
            }
        } catch (Exception e) {
            value = OptionalValue.EMPTY;
        }
        Single.just(value).observeOn(SchedulerHolder.getMainScheduler()).subscribe(this);
    }

    // The loaded value goes to the presenter the way a stored result is always shown.
    @Override
    public final void accept(Object value) {
        new OcrResultConsumer(presenter, 0).accept(value);
    }
}
