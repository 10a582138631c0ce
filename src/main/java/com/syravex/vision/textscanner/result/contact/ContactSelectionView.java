/*
 * Form view on the add_contact layout that shows one Contact's fields and makes each row
 * clickable. bindContact stores the contact and attaches a ContactRowClickListener with a fixed
 * field code to each row and its text view. It then calls fillFields, which copies the name,
 * company and address as they are and shows each list as "* item" lines joined by newlines. The
 * views must have been found by findViews before binding. The item-click listener is only stored
 * and exposed as a public field here.
 */
package com.syravex.vision.textscanner.result.contact;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.tools.BaseLinearLayout;

import java.util.List;

import unnamed.Contact;
import unnamed.ContactRowClickListener;

public class ContactSelectionView extends BaseLinearLayout {

    public interface OnContactItemClickListener {
        void onItemClick(Contact contact, int type);
    }

    public Contact contact;

    /**
     * Filled in by findViews from the ids in add_contact; null before that.
     */
    TextView nameView;
    TextView companyView;
    TextView addressView;
    TextView numberView;
    TextView websiteView;
    TextView emailView;

    @Nullable
    public OnContactItemClickListener onContactItemClickListener;

    public ContactSelectionView(Context context) {
        super(context);
    }

    public ContactSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void findViews() {
        nameView = (TextView) findViewById(R.id.contactNameEditText);
        companyView = (TextView) findViewById(R.id.contactCompanyEditText);
        addressView = (TextView) findViewById(R.id.contactAddressEditText);
        numberView = (TextView) findViewById(R.id.contactNumberEditText);
        websiteView = (TextView) findViewById(R.id.contactWebsiteEditText);
        emailView = (TextView) findViewById(R.id.contactEmailEditText);
    }

    public void setOnContactItemClick(@Nullable OnContactItemClickListener listener) {
        onContactItemClickListener = listener;
    }

    /**
     * Field codes are name 0, company 1, address 2, website 3, number 4 and email 5, so number and
     * website are not in row order. Each row and its text view share one listener, so clicking
     * either reports the same code.
     */
    public final void bindContact(@NonNull Contact contact) {
        this.contact = contact;
        setRowClickListener(0, findViewById(R.id.rowName), nameView);
        setRowClickListener(1, findViewById(R.id.rowCompany), companyView);
        setRowClickListener(2, findViewById(R.id.rowAddress), addressView);
        setRowClickListener(4, findViewById(R.id.rowNumber), numberView);
        setRowClickListener(3, findViewById(R.id.rowWebsite), websiteView);
        setRowClickListener(5, findViewById(R.id.rowEmail), emailView);
        fillFields();
    }

    /**
     * Requires a bound contact. A null or empty field, or an empty list, leaves that view's
     * current text in place rather than clearing it, so text from an earlier contact stays
     * visible.
     */
    public final void fillFields() {
        if (contact.name != null && !contact.name.equals("")) {
            nameView.setText(contact.name);
        }
        if (contact.company != null && !contact.company.equals("")) {
            companyView.setText(contact.company);
        }
        if (contact.address != null && !contact.address.equals("")) {
            addressView.setText(contact.address);
        }
        if (contact.numbers != null && contact.numbers.size() > 0) {
            // Example: numbers ["123", "456"] give "* 123\n* 456", with no newline after the last
            // item.
            int n = contact.numbers.size();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i< n; i++) {
                sb.append("* ").append(contact.numbers.get(i));
                if (i < n - 1) {
                    sb.append("\n");
                }
            }
            numberView.setText(sb.toString());
        }
        if (contact.websites != null && contact.websites.size() > 0) {
            int n = contact.websites.size();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<n; i++) {
                sb.append("* ").append(contact.websites.get(i));
                if (i < n - 1) {
                    sb.append("\n");
                }
            }
            websiteView.setText(sb.toString());
        }
        if (contact.emails != null && contact.emails.size() > 0) {
            int n = contact.emails.size();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i< n; i++) {
                sb.append("* ").append(contact.emails.get(i));
                if (i < n - 1) {
                    sb.append("\n");
                }
            }
            emailView.setText(sb.toString());
        }
    }

    /**
     * Creates one listener per call and shares it across all the given views, passing this view
     * and the field code.
     */
    private void setRowClickListener(int position, View... view) {
        View.OnClickListener listener = new ContactRowClickListener(this, position);
        for (View v : view) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Null until bindContact has run.
     */
    @Nullable
    public Contact getContact() {
        return contact;
    }

    @Override
    protected int getLayout() {
        // The layout must contain every row and text-field id looked up by findViews and
        // bindContact.
        return R.layout.add_contact;
    }
}
