/*
 * Builds an alert dialog that shows a contact, read from the fragment's arguments, in a
 * ContactSelectionView with OK and Cancel buttons. Row taps in the view are routed back to this
 * fragment through a dispatcher, and the OK button receives both the fragment and the contact.
 */
package com.syravex.vision.textscanner.features.result.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.syravex.vision.textscanner.R;

import unnamed.DialogCallbackDispatcher;
import unnamed.AddContactClickListener;
import unnamed.ContactInfo;
import unnamed.CallbackDispatcher2;

public final class ContactDialogFragment extends DialogFragment {

    public interface Listener {
        void onFieldSelected(int field, String value);
    }

    public Listener listener;

    public static final int REQUEST_CODE = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must store a ContactInfo parcel under the key "contact" in the arguments
        // before the dialog is created.
        final ContactInfo contact = (ContactInfo) getArguments().getParcelable("contact");

        final ContactSelectionView mContactView = new ContactSelectionView(getActivity());
        // setContact binds the row listeners and fills the fields, so the contact must be set
        // before the view is placed in the dialog.
        mContactView.setContact(contact);
        mContactView.setOnContactItemClick(new CallbackDispatcher2(this, 9));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(mContactView)
                .setTitle(R.string.contact_add_title)
                .setPositiveButton(R.string.ok, new AddContactClickListener(this, contact))
                .setNegativeButton(R.string.cancel, new DialogCallbackDispatcher(this, 1));

        return dialogBuilder.create();
    }

    @Override
    public final void onStart() {
        // The dialog buttons exist only after super.onStart has shown the dialog, so they are
        // tinted here, after that call.
        super.onStart();
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }
}
