package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.result.contact.ContactSelectionView;

/**
 * Row click of a ContactSelectionView: reports the row's field index and the shown contact. Without
 * a listener the rows do nothing.
 */
public final class ContactRowClickListener implements View.OnClickListener {

    public final ContactSelectionView view;
    public final int index;

    public ContactRowClickListener(ContactSelectionView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        ContactSelectionView.OnContactItemClickListener listener = view.itemClickListener;
        if (listener != null) {
            listener.onContactItemClick(index, view.contact);
        }
    }
}
