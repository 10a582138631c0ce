/*
 * Builds a contact card from a scanned result. Name, organization, title, phones, emails, links
 * and addresses are joined into one multi-line text block. The card also has call, email, map,
 * link, share and add-contact actions, each handled by a listener that receives this view. init
 * finds the views and wires the listeners once. bind rebuilds the text and shows the call, email,
 * link and map actions only when the matching data is present.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.BarcodeTextParser;
import unnamed.ArrayUtils;
import unnamed.ContactAddClickListener;
import unnamed.ContactCallClickListener;
import unnamed.ContactEmailClickListener;
import unnamed.ContactMapClickListener;
import unnamed.ContactLinkClickListener;
import unnamed.ContactShareClickListener;

public class ContactBarcodeView extends BarcodeView {
    /**
     * Unlike the other fields this one is public, so code outside the class can reach the rendered
     * text view.
     */
    public TextView contentView;
    private View callView;
    private View mapView;
    private View emailView;
    private View linkView;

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
    protected int getLayout() {
        return R.layout.view_barcode_contact;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        contentView = (TextView) findViewById(R.id.tvContent);
        // The add-contact button is not stored in a field because bind never changes its
        // visibility.
        findViewById(R.id.btnAddContact).setOnClickListener(new ContactAddClickListener(this));
        callView = findViewById(R.id.tvCall);
        mapView = findViewById(R.id.tvMap);
        emailView = findViewById(R.id.tvSendEmail);
        // shareView stays local for the same reason: it is always left as the layout defines it.
        View shareView = findViewById(R.id.tvShare);
        linkView = findViewById(R.id.tvLink);
        callView.setOnClickListener(new ContactCallClickListener(this));
        emailView.setOnClickListener(new ContactEmailClickListener(this));
        mapView.setOnClickListener(new ContactMapClickListener(this));
        linkView.setOnClickListener(new ContactLinkClickListener(this));
        shareView.setOnClickListener(new ContactShareClickListener(this));
    }

    @Override
    public final void bind(@NonNull Object d) {
        BarcodeResult barcode = (BarcodeResult) d;
        super.bind(barcode);
        // Without contactInfo, only super.bind runs, so the text and all action visibilities stay
        // as an earlier result left them.
        if (barcode.contactInfo != null) {
            // Each non-empty part is appended followed by "\n", so the builder ends with one
            // trailing break whenever anything was added; that break is trimmed below.
            StringBuilder builder = new StringBuilder();
            // contactInfo.name is dereferenced without a check, so it must be non-null here; only
            // its formattedName may be empty.
            String formattedName = barcode.contactInfo.name.formattedName;
            if (!TextUtils.isEmpty(formattedName)) {
                builder.append(formattedName).append("\n");
            }
            if (!TextUtils.isEmpty(barcode.contactInfo.organization)) {
                builder.append(barcode.contactInfo.organization).append("\n");
            }
            if (!TextUtils.isEmpty(barcode.contactInfo.title)) {
                builder.append(barcode.contactInfo.title).append("\n");
            }
            String[] phones = BarcodeTextParser.getPhoneNumbers(barcode.contactInfo);
            // A null or empty phone array hides callView. The inner check
            // covers arrays that join to empty text, e.g. a single "" entry.
            if (ArrayUtils.isNotEmpty(phones)) {
                String phoneStr = TextUtils.join("\n", phones);
                if (!TextUtils.isEmpty(phoneStr)) {
                    callView.setVisibility(VISIBLE);
                    builder.append(phoneStr).append("\n");
                } else callView.setVisibility(GONE);
            } else callView.setVisibility(GONE);
            String[] emails = BarcodeTextParser.getEmails(barcode.contactInfo);
            // Same two-step check as phones. A null or empty array hides emailView.
            if (ArrayUtils.isNotEmpty(emails)) {
                String emailStr = TextUtils.join("\n", emails);
                if (!TextUtils.isEmpty(emailStr)) {
                    builder.append(emailStr).append("\n");
                    emailView.setVisibility(VISIBLE);

                } else emailView.setVisibility(GONE);
            } else emailView.setVisibility(GONE);
            // Unlike phones and emails, urls come straight from contactInfo rather than through
            // BarcodeTextParser.
            String[] urls = barcode.contactInfo.urls;
            // A null or zero-length array gives null, which TextUtils.isEmpty treats as empty, so
            // linkView is hidden.
            String linkStr = urls != null && urls.length > 0 ? TextUtils.join("\n", urls) : null;
            if (!TextUtils.isEmpty(linkStr)) {
                builder.append(linkStr).append("\n");
                linkView.setVisibility(VISIBLE);
            } else linkView.setVisibility(GONE);
            // Addresses arrive as one string rather than an array, so a single emptiness check
            // decides whether mapView shows.
            String addressStr = BarcodeTextParser.getAddresses(barcode.contactInfo);
            if (!TextUtils.isEmpty(addressStr)) {
                mapView.setVisibility(VISIBLE);
                builder.append(addressStr).append("\n");
            } else mapView.setVisibility(GONE);

            // For example, name "Ann" plus phone "123" gives "Ann\n123\n" with length 8; replacing
            // index 7 to 8 leaves "Ann\n123". If nothing was appended, len is 0 and the text
            // becomes empty.
            int len = builder.length();
            if (len > 0) {
                builder.replace(len - 1, len, ""); // remove last line break
            }

            contentView.setText(builder.toString());
        }
    }
}
