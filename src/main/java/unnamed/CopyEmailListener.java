package unnamed;

import android.view.View;

/**
 * Text popup buttons, told apart by tag: 0 copy the text to the clipboard, 1 write a mail to the
 * first e-mail address of the text.
 */
public final class CopyEmailListener implements View.OnClickListener {

    public final ContactPopup popup;
    public final int tag;

    public CopyEmailListener(ContactPopup popup, int tag) {
        this.popup = popup;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        if (tag == 0) {
            RxHelper.updateClip(popup.activity, popup.textView.getText());
        } else {
            RxHelper.sendEmail(popup.activity, (String) popup.emails.get(0));
        }
    }
}
