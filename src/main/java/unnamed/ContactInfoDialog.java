package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment;

/**
 * Shows the selected text ("info") for one contact field ("tag", numbered as the contact rows) in
 * an editable field. OK hands the edited text to the listener for that field; Cancel hands it on
 * with field -1, which changes nothing.
 */
public final class ContactInfoDialog extends DialogFragment {

    public ContactDialogFragment.Listener listener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final int field = args.getInt("tag");
        final EditText valueView = new EditText(requireActivity());
        valueView.setText(args.getString("info"));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(RxHelper.contactLabel(requireActivity(), field))
                .setView(valueView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onFieldSelected(field, valueView.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onFieldSelected(-1, valueView.getText().toString());
                        }
                    }
                })
                .create();
    }
}
