package unnamed;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment;

/**
 * A dialog button; tag selects what it does and what target is.
 */
public final class DialogCallbackDispatcher implements DialogInterface.OnClickListener {
    public final Object target;
    public final int tag;

    public DialogCallbackDispatcher(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (tag) {
            case 1:
                // The cancel button of the add-contact dialog: it closes and nothing is added.
                ((ContactDialogFragment) target).dismiss();
                return;
        }
    }
}
