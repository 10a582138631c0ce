package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;

/**
 * Field chosen for the contacts page of a ResultFragment: the value goes into the page's contact
 * (field numbers as the contact rows: 0 name, 1 company, 2 address, 3 website, 4 phone, 5 e-mail;
 * any other changes nothing), the page is shown again and the next selection opens the text popup.
 */
public final class ResultDialogListener implements ContactDialogFragment.Listener {

    public final ResultFragment fragment;

    public ResultDialogListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFieldSelected(int field, String value) {
        fragment.tabType = 10;
        ContactsFragment page = (ContactsFragment) fragment.pagesByTab.get(ResultBottomTab.TabType.CONTACT);
        if (page != null) {
            ContactInfo contact = page.contact;
            switch (field) {
                case 0:
                    contact.name = value;
                    break;
                case 1:
                    contact.company = value;
                    break;
                case 2:
                    contact.address = value;
                    break;
                case 3:
                    contact.websites.add(value);
                    break;
                case 4:
                    contact.phoneNumbers.add(value);
                    break;
                case 5:
                    contact.emails.add(value);
                    break;
                default:
                    break;
            }
            page.selectionView.setContact(contact);
        }
        fragment.pageContainer.setVisibility(View.VISIBLE);
    }
}
