/*
 * Shows a contact decoded from a barcode as a multi-line summary with call, e-mail, map, link and
 * share buttons, plus an Add Contact button that opens the system contact-insert screen. init
 * binds the views and listeners. setData builds the summary and hides each action button whose
 * data is absent. The click handlers read the same BarcodeData back through getData() and pass its
 * parts to IntentUtils, ShareUtils or an insert intent. init must run before setData, because
 * setData writes to the views that init binds.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.BarcodeData;
import unnamed.BarcodeUtils;
import unnamed.IntentUtils;
import unnamed.R;
import unnamed.ResourceIds;
import unnamed.ArrayUtils;
import unnamed.ShareUtils;

public class ContactBarcodeView extends BarcodeView {

    /**
     * Holds the summary that setData builds; shareContact shares this text rather than rebuilding
     * it from the data.
     */
    private TextView contentView;
    /**
     * Action buttons whose visibility setData toggles according to whether the contact has phones,
     * an address, e-mails or URLs.
     */
    private View callView, mapView, emailView, linkView;

    public ContactBarcodeView(Context context) {
        super(context);
    }

    public ContactBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        super.init(context);

        contentView = findViewById(R.id.tvContent);
        // Add Contact is only wired here; its view is not kept because its visibility never
        // changes.
        findViewById(R.id.btnAddContact).setOnClickListener(this::onViewClicked);

        callView = findViewById(ResourceIds.id.tvCall);
        mapView = findViewById(ResourceIds.id.tvMap);
        emailView = findViewById(ResourceIds.id.tvSendEmail);
        View shareView = findViewById(ResourceIds.id.tvShare);
        linkView = findViewById(ResourceIds.id.tvLink);

        callView.setOnClickListener(this::callNumber);
        emailView.setOnClickListener(this::sendEmail);
        mapView.setOnClickListener(this::openMap);
        linkView.setOnClickListener(this::openLinks);
        shareView.setOnClickListener(this::shareContact);
    }

    /**
     * Opens an ACTION_INSERT intent for the contacts content type, so the user confirms the new
     * contact in the system screen. Name, job title, company and postal address are added as
     * single extras, each only when non-empty. Phones, URLs and e-mails become ContentValues rows
     * under the DATA extra. Nothing happens when no data is set or the data carries no contact.
     */
    private void onViewClicked(View view) {
        if (getData() != null && ((BarcodeData) getData()).contact != null) {
            Context context = getContext();
            BarcodeData data = (BarcodeData) getData();
            if (data.contact != null) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                String name = data.contact.name.formatted;
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                }
                String title = data.contact.jobTitle;
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
                }
                String company = data.contact.company;
                if (!TextUtils.isEmpty(company)) {
                    intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
                }
                // The postal extra takes the same single address text that setData shows, as built
                // by BarcodeUtils.getAddressText.
                String address = BarcodeUtils.getAddressText(data.contact);
                if (!TextUtils.isEmpty(address)) {
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
                }

                // Rows are added phones first, then URLs, then e-mails, each created with its MIME
                // item type by BarcodeUtils.newContentValues.
                ArrayList<ContentValues> contactData = new ArrayList<>();
                if (data.contact.phones != null) {
                    int phoneType;
                    for (BarcodeData.Phone phone : data.contact.phones) {
                        ContentValues contentValues = BarcodeUtils.newContentValues(ContactsContract.CommonDataKinds.Phone
                                .CONTENT_ITEM_TYPE);
                        contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.number);
                        // Maps the barcode's numeric phone type to the contacts type. For example,
                        // type 4 becomes TYPE_MOBILE and type 3 becomes TYPE_FAX_WORK, while any
                        // value outside 0 to 4, such as 7, falls back to TYPE_WORK, like type 1.
                        switch (phone.type) {
                            case 0:
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
                                break;
                            case 1:
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                                break;
                            case 2:
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
                                break;
                            case 3:
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
                                break;
                            case 4:
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                                break;
                            default:
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                                break;
                        }
                        contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType);
                        contactData.add(contentValues);
                    }
                }
                if (data.contact.urls != null) {
                    for (String website : data.contact.urls) {
                        ContentValues contentValues = BarcodeUtils.newContentValues(ContactsContract.CommonDataKinds.Website
                                .CONTENT_ITEM_TYPE);
                        contentValues.put(ContactsContract.CommonDataKinds.Website.URL, website);
                        // Every website is saved with the work type, because the URLs arrive as
                        // plain strings with no type of their own.
                        contentValues.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website
                                .TYPE_WORK);
                        contactData.add(contentValues);
                    }
                }

                if (data.contact.emails != null) {
                    int emailType;
                    for (BarcodeData.Email email : data.contact.emails) {
                        ContentValues contentValues = BarcodeUtils.newContentValues(ContactsContract.CommonDataKinds.Email
                                .CONTENT_ITEM_TYPE);
                        contentValues.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email.address);
                        // Uses the same scheme as phones for types 0 to 2; any other value, such
                        // as 3, is stored as TYPE_WORK.
                        switch (email.type) {
                            case 0:
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                                break;
                            case 1:
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                                break;
                            case 2:
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                                break;
                            default:
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                                break;
                        }
                        contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, emailType);
                        contactData.add(contentValues);
                    }
                }

                // An empty list is still attached when the contact has no phones, URLs or e-mails.
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Hands every number that BarcodeUtils.getPhoneNumbers returns to IntentUtils; setData hides
     * this button when that array is empty.
     */
    private void callNumber(View view) {
        if (getData() != null) {
            IntentUtils.callNumbers(getContext(), BarcodeUtils.getPhoneNumbers(((BarcodeData) getData()).contact));
        }
    }

    /**
     * Follows the same pattern for e-mail addresses, whose button setData hides when none are
     * returned.
     */
    private void sendEmail(View view) {
        if (getData() != null) {
            IntentUtils.sendEmails(getContext(), BarcodeUtils.getEmailAddresses(((BarcodeData) getData()).contact));
        }
    }

    /**
     * Passes the addresses from BarcodeUtils.getAddresses to IntentUtils.openMaps, while setData
     * decides this button's visibility from the single address text instead.
     */
    private void openMap(View view) {
        if (getData() != null) {
            IntentUtils.openMaps(getContext(), BarcodeUtils.getAddresses(((BarcodeData) getData()).contact));
        }
    }

    /**
     * Passes the raw URL array straight to IntentUtils.openLinks.
     */
    private void openLinks(View view) {
        if (getData() != null) {
            IntentUtils.openLinks(getContext(), ((BarcodeData) getData()).contact.urls);
        }
    }

    /**
     * Shares exactly the text shown in contentView, so it reflects the last setData call.
     */
    private void shareContact(View view) {
        ShareUtils.shareText(getContext(), contentView.getText().toString());
    }

    /**
     * Builds the summary with one line per present field, in the order name, company, job title,
     * phones, e-mails, URLs and address, and sets each action button's visibility along the way.
     * If the barcode has no contact, neither the text nor the buttons are touched, so they keep
     * the previous scan's state.
     */
    @Override
    public final void setData(@NonNull Object data) {
        BarcodeData barcodeData = (BarcodeData) data;
        super.setData(barcodeData);

        if (barcodeData.contact != null) {
            StringBuilder displayedValueBuilder = new StringBuilder();

            String name = barcodeData.contact.name.formatted;
            if (!TextUtils.isEmpty(name)) {
                displayedValueBuilder.append(name).append("\n");
            }
            if (!TextUtils.isEmpty(barcodeData.contact.company)) {
                displayedValueBuilder.append(barcodeData.contact.company).append("\n");
            }
            if (!TextUtils.isEmpty(barcodeData.contact.jobTitle)) {
                displayedValueBuilder.append(barcodeData.contact.jobTitle).append("\n");
            }
            String[] phones = BarcodeUtils.getPhoneNumbers(barcodeData.contact);
            // The call and email buttons are hidden when no value was returned.
            if (ArrayUtils.isNotEmpty(phones)) {
                // Joining can still give an empty string, for example from a single empty number,
                // and in that case the call button stays hidden.
                String phoneStr = TextUtils.join("\n", phones);
                if (!TextUtils.isEmpty(phoneStr)) {
                    callView.setVisibility(View.VISIBLE);
                    displayedValueBuilder.append(phoneStr).append("\n");
                } else {
                    callView.setVisibility(View.GONE);
                }
            } else {
                callView.setVisibility(View.GONE);
            }
            String[] emails = BarcodeUtils.getEmailAddresses(barcodeData.contact);
            if (ArrayUtils.isNotEmpty(emails)) {
                // Uses the same check as for phones: an array holding only one empty address joins
                // to an empty string and hides the button.
                String emailStr = TextUtils.join("\n", emails);
                if (!TextUtils.isEmpty(emailStr)) {
                    displayedValueBuilder.append(emailStr).append("\n");
                    emailView.setVisibility(View.VISIBLE);
                } else {
                    emailView.setVisibility(View.GONE);
                }
            } else {
                emailView.setVisibility(View.GONE);
            }
            String[] urls = barcodeData.contact.urls;
            // Like phones and emails, the link button is hidden whenever the array is null or
            // empty.
            String urlStr = urls != null && urls.length > 0 ? TextUtils.join("\n", urls) : null;
            if (!TextUtils.isEmpty(urlStr)) {
                displayedValueBuilder.append(urlStr).append("\n");
                linkView.setVisibility(View.VISIBLE);
            } else {
                linkView.setVisibility(View.GONE);
            }

            // The map button follows this combined address text, not the address list that openMap
            // uses.
            String addressStr = BarcodeUtils.getAddressText(barcodeData.contact);

            if (!TextUtils.isEmpty(addressStr)) {
                mapView.setVisibility(View.VISIBLE);
                displayedValueBuilder.append(addressStr).append("\n");
            } else {
                mapView.setVisibility(View.GONE);
            }

            // delete last new line
            int lastChar = displayedValueBuilder.length();
            // Every appended part ends in a newline, so only the final one is trimmed. For
            // example, "Ann\n555\n" has length 8, and replace(7, 8, "") leaves "Ann\n555". An
            // empty builder is left as it is.
            if (lastChar > 0) {
                displayedValueBuilder.replace(lastChar - 1, lastChar, "");
            }
            // With none of the contact fields set, the view shows an empty string.
            contentView.setText(displayedValueBuilder.toString());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_barcode_contact;
    }
}
