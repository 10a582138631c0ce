package unnamed;

import android.view.View;

/**
 * Text popup buttons, told apart by tag: 0 search the web for the text, 1 add a contact holding
 * the phone numbers, e-mail addresses and links of the text.
 */
public final class SearchContactListener implements View.OnClickListener {

    public final ContactPopup popup;
    public final int tag;

    public SearchContactListener(ContactPopup popup, int tag) {
        this.popup = popup;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        ContactPopup popup = this.popup;
        if (tag == 0) {
            RxHelper.processText(popup.activity, popup.textView.getText().toString());
        } else {
            popup.showContactDialog(new ContactInfo(popup.phoneNumbers, popup.emails, popup.links));
        }
    }
}
