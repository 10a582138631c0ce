package unnamed;

import android.os.Bundle;
import android.view.View;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.result.contact.ContactSelectionView;

/**
 * Contact page: the contact built by clickCallback from the found phones, e-mails and links, one
 * field per row. A row tap goes to callback (null leaves the rows inert); the button opens the
 * contacts app's insert screen with the contact.
 */
public class ContactsFragment extends BaseFragment implements View.OnClickListener {

    public ContactSelectionView.OnContactItemClickListener callback;
    public ContactSource clickCallback;

    public ContactInfo contact;
    public ContactSelectionView selectionView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        contact = clickCallback.createContactInfo();
        selectionView = view.findViewById(R.id.contactSelectionView);
        selectionView.setContact(contact);
        selectionView.setOnContactItemClick(callback);
        view.findViewById(R.id.btnAddContact).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        startActivity(AddContactClickListener.newInsertIntent(contact));
    }
}
