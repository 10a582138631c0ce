package unnamed;

import android.widget.CompoundButton;

import com.syravex.vision.textscanner.features.history.text.HistoryAdapter;

/**
 * Keeps the check box of a history row and the checked flag of its item the same, so the delete
 * button finds the rows the user ticked.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryAdapter.HistoryViewHolder holder;
    public final HistoryItem item;

    public CheckedChangeListener(HistoryAdapter.HistoryViewHolder holder, HistoryItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        item.checked = isChecked;
    }
}
