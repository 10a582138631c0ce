package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.history.text.HistoryAdapter;
import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;

/**
 * tag selects what a click does. Tag 0: a history row (target is its view holder) was tapped, and
 * its result is handed back to the screen that opened the history.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final HistoryItem item;
    public final int tag;

    public ItemClickListener(Object target, HistoryItem item, int tag) {
        this.target = target;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter.HistoryViewHolder holder = (HistoryAdapter.HistoryViewHolder) this.target;
        HistoryAdapter adapter = (HistoryAdapter) holder.getBindingAdapter();
        // A row that is no longer bound to the list ignores the click.
        if (adapter != null) {
            new HistoryResultAction((TextHistoryFragment) adapter.listener, item).run();
        }
    }
}
