/*
 * Turns a recognised ContactInfo into an insert intent for a new raw contact and starts it from
 * the contact dialog's activity when OK is pressed. newInsertIntent puts single fields and the
 * first three phones and e-mails in the named insert extras, and the rest in a DATA list of
 * ContentValues rows. putFirstThree and addRows split each list at the same index, so no value
 * appears twice.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * OK of the contact dialog: opens the contacts app's insert screen filled with the chosen fields.
 */
public final class AddContactClickListener implements DialogInterface.OnClickListener {

    public final ContactDialogFragment fragment;
    public final ContactInfo contact;

    public AddContactClickListener(ContactDialogFragment fragment, ContactInfo contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().startActivity(newInsertIntent(contact));
    }

    /**
     * Name, company and address go in the insert extras, as do the first three phone numbers and
     * e-mail addresses (the extras hold no more). Further numbers and addresses, and the websites,
     * are given as data rows.
     */
    public static Intent newInsertIntent(ContactInfo contact) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (contact.name != null) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.name);
        }
        if (contact.company != null) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.company);
        }
        if (contact.address != null) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, contact.address);
        }
        putFirstThree(intent, contact.phoneNumbers, ContactsContract.Intents.Insert.PHONE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE, ContactsContract.Intents.Insert.TERTIARY_PHONE);
        putFirstThree(intent, contact.emails, ContactsContract.Intents.Insert.EMAIL,
                ContactsContract.Intents.Insert.SECONDARY_EMAIL, ContactsContract.Intents.Insert.TERTIARY_EMAIL);
        ArrayList<ContentValues> rows = new ArrayList<>();
        // Starts at index 3 so rows continue where the extras stopped: with five numbers, the
        // first three go in PHONE, SECONDARY_PHONE and TERTIARY_PHONE, and numbers 4 and 5 become
        // two Phone rows.
        addRows(rows, contact.phoneNumbers, 3, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER);
        addRows(rows, contact.emails, 3, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.ADDRESS);
        // Websites have no insert extra, so every one, from index 0, becomes a row.
        addRows(rows, contact.websites, 0, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Website.URL);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
        return intent;
    }

    private static void putFirstThree(Intent intent, List<String> values, String first, String second, String third) {
        String[] keys = {first, second, third};
        // Stops at whichever is shorter, so a list of one number fills only the first key and an
        // empty list puts nothing.
        for (int i = 0; i < keys.length && i < values.size(); i++) {
            intent.putExtra(keys[i], values.get(i));
        }
    }

    private static void addRows(ArrayList<ContentValues> rows, List<String> values, int from, String mimeType,
                                String column) {
        // A from at or past the list size adds no rows, as with three or fewer e-mails.
        for (int i = from; i < values.size(); i++) {
            ContentValues row = new ContentValues();
            // Each row names its data kind by MIME type and puts the value in that kind's column.
            row.put(ContactsContract.Data.MIMETYPE, mimeType);
            row.put(column, values.get(i));
            rows.add(row);
        }
    }
}
