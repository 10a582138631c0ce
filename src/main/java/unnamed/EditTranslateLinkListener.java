/*
 * Each click reads and changes the shared state of one ContactPopup (its editing flag, text view,
 * language and links), and the tag picks the branch that acts on it; translating and opening links
 * go through RxHelper.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

/**
 * Text popup buttons, told apart by tag: 0 edit (turns edit mode on, or off again), 1 translate,
 * 2 open the first link of the text.
 */
public final class EditTranslateLinkListener implements View.OnClickListener {

    public final ContactPopup popup;
    public final int tag;

    public EditTranslateLinkListener(ContactPopup popup, int tag) {
        this.popup = popup;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        ContactPopup popup = this.popup;
        switch (tag) {
            case 0:
                // The editing flag makes the same button a toggle, so a second click ends edit
                // mode.
                if (popup.editing) {
                    // Leaving edit mode recomputes the actions from the edited text.
                    popup.stopEditing();
                } else {
                    popup.editing = true;
                    popup.editButton.setImageResource(R.drawable.ic_check);
                    TextView textView = popup.textView;
                    // Making the view editable, showing the cursor and focusing it first lets the
                    // soft keyboard attach to it.
                    textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    textView.setCursorVisible(true);
                    textView.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) popup.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(textView, 0);
                    }
                }
                break;
            case 1:
                // Reads the text at click time, so edits made in edit mode are translated.
                RxHelper.translateText(popup.activity, popup.textView.getText().toString(), popup.language);
                break;
            default:
                // Any tag other than 0 or 1 lands here; popup.links must hold at least one entry.
                RxHelper.openUrl(popup.activity, (String) popup.links.get(0));
                break;
        }
    }
}
