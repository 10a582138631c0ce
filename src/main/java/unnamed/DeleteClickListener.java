package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.history.HistoryActivity;
import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * tag selects the step and what target is. Tag 0: the delete button of HistoryActivity (target);
 * tag 1: deletes the given ids through a HistoryStore (target); tag 2: the deletion has ended and
 * the TextHistoryFragment (target) reads the list again.
 */
public final class DeleteClickListener implements View.OnClickListener, Function<Object, Object>, Consumer<Object> {
    public final Object target;
    public final int tag;

    public DeleteClickListener(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        HistoryActivity activity = (HistoryActivity) this.target;
        TextHistoryFragment fragment = activity.historyFragment;
        // Before the list has loaded there is nothing checked, and with no checked row the click
        // does nothing.
        if (fragment == null || fragment.items == null) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        for (HistoryItem item : fragment.items) {
            if (item.checked) {
                ids.add(item.id);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        fragment.progressBar.setVisibility(View.VISIBLE);
        // The rows are deleted on the io scheduler. Afterwards the list is read again on the main
        // thread, after a failure too, so it shows what is still stored.
        DeleteClickListener reload = new DeleteClickListener(fragment, 2);
        fragment.disposables.add(Single.just(ids)
                .map(new DeleteClickListener(fragment.historyStore, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(reload, reload));
    }

    @Override
    public final Object apply(Object ids) {
        return ((HistoryStore) this.target).delete((List<Long>) ids);
    }

    @Override
    public final void accept(Object result) {
        TextHistoryFragment fragment = (TextHistoryFragment) this.target;
        // A fragment already gone from its activity has no list to show.
        if (fragment.getContext() != null) {
            fragment.loadHistory();
        }
    }
}
