package unnamed;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Text popup buttons, told apart by tag: 0 search the web for the text (in the browser when no app
 * handles web searches), 1 add a contact holding the phone numbers, e-mail addresses and links of
 * the text.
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
            String query = popup.textView.getText().toString();
            try {
                popup.activity.startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query));
            } catch (ActivityNotFoundException e) {
                RxHelper.openUrl(popup.activity, "https://www.google.com/search?q=" + Uri.encode(query));
            }
        } else {
            popup.showContactDialog(new ContactInfo(popup.phoneNumbers, popup.emails, popup.links));
        }
    }
}
