/*
 * Displays one contact's fields in an inflated layout and reports which field the user taps.
 * setContact stores the contact, gives each field's row and its text view a shared click listener
 * that carries a field index, then fills the texts. It relies on the text view fields that
 * initViews looks up, so the layout must be initialized first. Lists of numbers, websites and
 * emails are shown as bulleted lines.
 */
package com.syravex.vision.textscanner.features.result.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syravex.vision.shared.base.BaseLinearLayout;
import com.syravex.vision.textscanner.R;

import java.util.List;

import unnamed.ContactInfo;
import unnamed.ContactRowClickListener;

public class ContactSelectionView extends BaseLinearLayout {

    public interface OnContactItemClickListener {
        void onContactItemClick(int position, ContactInfo contact);
    }

    public OnContactItemClickListener itemClickListener;

    public ContactInfo contact;

    public TextView nameView, companyView, addressView, websiteView, numberView, emailView;

    public ContactSelectionView(Context context) {
        super(context);
    }

    public ContactSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.add_contact;
    }

    @Override
    public final void initViews() {
        nameView = (TextView) findViewById(R.id.contactNameEditText);
        companyView = (TextView) findViewById(R.id.contactCompanyEditText);
        addressView = (TextView) findViewById(R.id.contactAddressEditText);
        numberView = (TextView) findViewById(R.id.contactNumberEditText);
        websiteView = (TextView) findViewById(R.id.contactWebsiteEditText);
        emailView = (TextView) findViewById(R.id.contactEmailEditText);
    }

    /**
     * One listener instance is shared by all the views passed in, so tapping either the row or its
     * text view reports the same index.
     */
    public final void setRowClickListeners(final int index, View...views) {
        View.OnClickListener clickListener = new ContactRowClickListener(this, index);
        for (View v : views) {
            v.setOnClickListener(clickListener);
        }
    }

    public final void setContact(ContactInfo contact) {
        this.contact = contact;
        // The index belongs to the field, not to the call order. The number row gets 4 and the
        // website row gets 3 even though numbers are bound first.
        setRowClickListeners(0, findViewById(R.id.rowName), nameView);
        setRowClickListeners(1, findViewById(R.id.rowCompany), companyView);
        setRowClickListeners(2, findViewById(R.id.rowAddress), addressView);
        setRowClickListeners(4, findViewById(R.id.rowNumber), numberView);
        setRowClickListeners(3, findViewById(R.id.rowWebsite), websiteView);
        setRowClickListeners(5, findViewById(R.id.rowEmail), emailView);
        fillFields();
    }

    public void setOnContactItemClick(OnContactItemClickListener listener) {
        itemClickListener = listener;
    }

    public ContactInfo getContact() {
        return contact;
    }

    /**
     * A null or empty value leaves the view's existing text in place, so whatever the layout shows
     * by default stays visible.
     */
    public final void fillFields() {
        String name = contact.name;
        if (name != null && !name.equals("")) {
            nameView.setText(name);
        }
        String company = contact.company;
        if (company != null && !company.equals("")) {
            companyView.setText(company);
        }
        String address = contact.address;
        if (address != null && !address.equals("")) {
            addressView.setText(address);
        }
        List<String> numbers = contact.phoneNumbers;
        // A null list counts as size 0, so it is handled the same as an empty list and the view is
        // left untouched.
        int numbersSize = numbers == null ? 0 : numbers.size();
        if (numbersSize > 0) {
            // Each entry gets a "* " prefix. For example, the numbers ["555", "777"] become "*
            // 555\n* 777".
            StringBuilder numbersResult = new StringBuilder();
            for (int i=0; i<numbersSize; i++) {
                numbersResult.append("* ").append(numbers.get(i));
                // The newline is added only between entries, so the text never ends with a blank
                // line.
                if (i<numbersSize-1) {
                    numbersResult.append("\n");
                }
            }
            numberView.setText(numbersResult.toString());
        }
        List<String> websites = contact.websites;
        int websitesSize = websites == null ? 0 : websites.size();
        if (websitesSize > 0) {
            StringBuilder websiteResult = new StringBuilder();
            for (int i=0; i<websitesSize; i++) {
                websiteResult.append("* ").append(websites.get(i));
                if (i<websitesSize-1) {
                    websiteResult.append("\n");
                }
            }
            websiteView.setText(websiteResult.toString());
        }
        List<String> emails = contact.emails;
        int emailsSize = emails == null ? 0 : emails.size();
        if (emailsSize > 0) {
            StringBuilder emailResult = new StringBuilder();
            for (int i=0; i<emailsSize; i++) {
                emailResult.append("* ").append(emails.get(i));
                if (i<emailsSize-1) {
                    emailResult.append("\n");
                }
            }
            emailView.setText(emailResult.toString());
        }
    }
}
