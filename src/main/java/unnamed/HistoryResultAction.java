/*
 * RxJava action run for a chosen text history item: it hands the item's id back under the extra
 * "history" and finishes the fragment's activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;

import io.reactivex.functions.Action;

public final class HistoryResultAction implements Action {

    public final TextHistoryFragment textHistoryFragment;
    public final HistoryItem resultHolder;

    public HistoryResultAction(TextHistoryFragment textHistoryFragment, HistoryItem resultHolder) {

        this.textHistoryFragment = textHistoryFragment;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void run() {
        long historyId = resultHolder.id;
        Activity activity = textHistoryFragment.getActivity();
        // A detached fragment has no activity, so nothing is returned or finished.
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("history", historyId);
            // An activity embedded in a parent sets the result on the parent; -1 equals
            // Activity.RESULT_OK.
            if (activity.getParent() == null) {
                activity.setResult(-1, intent);
            } else {
                activity.getParent().setResult(-1, intent);
            }
            activity.finish();
        }
    }
}
