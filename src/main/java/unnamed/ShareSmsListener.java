package unnamed;

import android.view.View;

/**
 * Text popup buttons, told apart by tag: 0 share the text, 1 write an SMS to the first phone
 * number of the text.
 */
public final class ShareSmsListener implements View.OnClickListener {

    public final ContactPopup popup;
    public final int tag;

    public ShareSmsListener(ContactPopup popup, int tag) {
        this.popup = popup;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        if (tag == 0) {
            RxHelper.shareText(popup.activity, popup.textView.getText().toString());
        } else {
            RxHelper.sendSms(popup.activity, (String) popup.phoneNumbers.get(0), null);
        }
    }
}
