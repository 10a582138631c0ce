package unnamed;

import android.view.View;

/**
 * Text popup actions, told apart by tag: 0 dial the first phone number of the text, 1 read the
 * text aloud in the result's language.
 */
public final class CallSpeakListener implements View.OnClickListener {

    public final ContactPopup popup;
    public final int tag;

    public CallSpeakListener(ContactPopup popup, int tag) {
        this.popup = popup;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        if (tag == 0) {
            RxHelper.dialPhone(popup.activity, (String) popup.phoneNumbers.get(0));
        } else {
            popup.speechController.speak(popup.textView.getText().toString(), popup.language);
        }
    }
}
