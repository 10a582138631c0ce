/*
 * Watches an EditText and runs emoji span processing on its text as it changes. onTextChanged
 * either processes the changed range at once or registers an EditTextRefresher. The refresher's
 * callback reprocesses the whole text through refreshSpans and keeps the selection. Each watcher
 * creates its refresher once, and the refresher holds the view only through a weak reference.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;

    public final boolean disabled;

    public boolean enabled;

    public EditTextRefresher refresher;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.disabled = false;
        this.enabled = true;
    }

    // Processes the whole text again and keeps the selection where it was.
    public static void refreshSpans(EditText editText, int action) {
        // Only action 1 on a non-null view that is attached to a window does anything, and a
        // cleared weak reference arrives here as null and is ignored.
        if (action == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable sp = editText.getEditableText();
            int sel = Selection.getSelectionStart(sp);
            int en = Selection.getSelectionEnd(sp);
            androidx.emoji2.text.d.a().f(0,
                    sp == null ? 0 : sp.length(), sp);
            // When both ends are known they are restored as a range, and if only one is
            // non-negative it becomes a collapsed cursor.
            if (sel >= 0 && en >= 0) {
                Selection.setSelection(sp, sel, en);
            } else if (sel >= 0) {
                Selection.setSelection(sp, sel);
            } else if (en >= 0) {
                Selection.setSelection(sp, en);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int end, int newLength) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int end, int newLength) {
        EditText editText = this.editText;
        if (editText.isInEditMode()) {
            return;
        }
        final boolean expressionEnabled;
        // Processing goes on only when enabled is true, disabled is false and d.j is non-null, and
        // every other combination returns.
        if (enabled) {
            if (!disabled && androidx.emoji2.text.d.j == null) {
                expressionEnabled = true;
            } else {
                expressionEnabled = false;
            }
        } else {
            expressionEnabled = true;
        }
        if (expressionEnabled) {
            return;
        }
        // Changes that remove more than they insert are skipped. Deleting one character gives end
        // 1 and newLength 0, so it returns, while typing one character gives 0 and 1 and goes on.
        if (end > newLength) {
            return;
        }
        if (!(charSequence instanceof Spannable)) {
            return;
        }
        final int emojiReplaceStrategy = androidx.emoji2.text.d.a().b();
        // Value 1 processes only the inserted range, from start to start plus newLength. Values 0
        // and 3 fall through to registering the refresher, and any other value does nothing.
        if (emojiReplaceStrategy != 0) {
            if (emojiReplaceStrategy == 1) {
                androidx.emoji2.text.d.a().f(
                        start,
                        start + newLength, (Spannable) charSequence);
                return;
            } else if (emojiReplaceStrategy != 3) {
                return;
            }
        }
        final androidx.emoji2.text.d emojiCompat = androidx.emoji2.text.d.a();
        // The refresher is kept in a field, so repeated edits register the same object.
        if (refresher == null) {
            refresher = new EditTextRefresher(editText);
        }
        emojiCompat.g(refresher);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public static final class EditTextRefresher extends androidx.emoji2.text.d.e {
        public final WeakReference<EditText> editTextRef;

        public EditTextRefresher(EditText editText) {
            editTextRef = new WeakReference<EditText>(editText);
        }

        @Override
        public void b() {
            EmojiTextWatcher.refreshSpans(editTextRef.get(), 1);
        }
    }
}
