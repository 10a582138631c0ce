/*
 * Builds and drives a floating panel over the camera screen that shows recognized text, lets the
 * user edit it, and offers actions that depend on what the text contains. The constructor inflates
 * the panel into the container and gives each action view a listener object that receives this
 * popup and a selector number. It then starts in read-only mode. stopEditing and updateActions
 * rescan the text for phone numbers, emails and links, then show or hide the matching actions, and
 * updatePosition anchors the panel near touchPoint. The contact dialog reports each chosen field
 * back through onFieldSelected, which fills pendingContact and reopens the dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment;

import java.util.ArrayList;

public final class ContactPopup implements ContactDialogFragment.Listener, ActionHandler.Listener {
    public final ViewGroup container;
    public final View contentView;
    public final View addContactView;
    public final View callView;
    public final View smsView;
    public final View emailView;
    public final View linkView;
    public final TextView textView;
    public final ImageView editButton;
    public final View speakProgress;
    public final View speakIcon;
    public CameraActivity activity;
    public boolean editing = false;
    /**
     * Screen point the panel is placed below; while it is null, updatePosition leaves the
     * container padding unchanged.
     */
    public Point touchPoint;
    /**
     * onFieldSelected resets this to 10 after it applies a field.
     */
    public int pendingAction = 10;
    public SpeechController speechController;
    /**
     * Refilled from the current text each time updateActions runs, as are emails and links.
     */
    public ArrayList phoneNumbers;
    public String language = "en";
    public ArrayList emails;
    public ArrayList links;
    /**
     * Contact being assembled from dialog choices; onFieldSelected needs it non-null and clears it
     * afterwards.
     */
    public ContactInfo pendingContact;

    public ContactPopup(CameraActivity cameraActivity, ViewGroup viewGroup) {
        this.activity = cameraActivity;
        this.container = viewGroup;
        // With attachToRoot true, inflate returns the container itself, so contentView is the
        // container and the lookups below search the whole attached layout.
        View inflate = cameraActivity.getLayoutInflater().inflate(R.layout.popup_content, viewGroup, true);
        this.contentView = inflate;
        this.textView = (TextView) inflate.findViewById(R.id.editText);
        this.callView = inflate.findViewById(ActionIds.tvCall);
        this.emailView = inflate.findViewById(ActionIds.tvSendEmail);
        this.linkView = inflate.findViewById(ActionIds.tvLink);
        this.smsView = inflate.findViewById(ActionIds.tvSms);
        this.addContactView = inflate.findViewById(ActionIds.tvAddContact);
        View searchView = inflate.findViewById(ActionIds.tvSearch);
        this.editButton = (ImageView) inflate.findViewById(R.id.btnEdit);
        this.speakProgress = inflate.findViewById(R.id.pbSpeak);
        this.speakIcon = inflate.findViewById(R.id.imvSpeak);
        View copyView = inflate.findViewById(ActionIds.tvCopy);
        View translateView = inflate.findViewById(ActionIds.tvTranslate);
        View shareView = inflate.findViewById(ActionIds.tvShare);
        // The second argument picks which action a shared listener class performs, e.g.
        // EditTranslateLinkListener with 0 on the edit button, 1 on translate and 2 on the link
        // view.
        this.editButton.setOnClickListener(new EditTranslateLinkListener(this, 0));
        copyView.setOnClickListener(new CopyEmailListener(this, 0));
        shareView.setOnClickListener(new ShareSmsListener(this, 0));
        translateView.setOnClickListener(new EditTranslateLinkListener(this, 1));
        this.callView.setOnClickListener(new CallSpeakListener(this, 0));
        this.addContactView.setOnClickListener(new SearchContactListener(this, 1));
        this.emailView.setOnClickListener(new CopyEmailListener(this, 1));
        this.smsView.setOnClickListener(new ShareSmsListener(this, 1));
        this.linkView.setOnClickListener(new EditTranslateLinkListener(this, 2));
        View speakLayout = inflate.findViewById(R.id.speakLayout);
        speakLayout.setOnClickListener(new CallSpeakListener(this, 1));
        // The speak icon gets a listener built around speakLayout, not around this popup.
        this.speakIcon.setOnClickListener(new ViewActionListener(speakLayout, 3));
        searchView.setOnClickListener(new SearchContactListener(this, 0));
        // Starts in read-only mode, which also computes the first set of visible actions and the
        // first position.
        stopEditing();
    }

    /**
     * Returns the text to read-only display: TYPE_NULL input blocks typing, the cursor is hidden
     * and links become clickable. It then recomputes the actions from the possibly edited text,
     * repositions the panel, and hides the soft keyboard using the text view's window token.
     */
    public final void stopEditing() {
        this.editing = false;
        this.editButton.setImageResource(R.drawable.ic_pencil);
        this.textView.setInputType(InputType.TYPE_NULL);
        TextView textView = this.textView;
        textView.setCursorVisible(false);
        textView.setSingleLine(false);
        textView.setLinksClickable(true);
        textView.clearFocus();
        updateActions();
        // Runs after updateActions because showing or hiding action rows changes the panel's
        // measured height.
        updatePosition();
        TextView textView2 = this.textView;
        if (textView2 != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(textView2.getWindowToken(), 0);
            }
        }
    }

    /**
     * Rescans the text and toggles the action rows. Email needs at least one email, call and SMS
     * need a phone number, link needs a link, and add-contact needs any of these. For example,
     * text holding only a URL shows link and add-contact and hides email, call and SMS.
     */
    public final void updateActions() {
        String text = this.textView.getText().toString();
        this.phoneNumbers = TextExtractor.findPhoneNumbers(text);
        this.emails = TextExtractor.findEmails(text);
        this.links = TextExtractor.findLinks(text);
        boolean hasEmails = this.emails.size() > 0;
        boolean hasLinks = this.links.size() > 0;
        boolean hasPhones = this.phoneNumbers.size() > 0;
        View emailView = this.emailView;
        if (hasEmails) {
            // Only GONE and VISIBLE are switched, so an INVISIBLE view is left as it is.
            if (emailView.getVisibility() == View.GONE) {
                emailView.setVisibility(View.VISIBLE);
            }
        } else if (emailView.getVisibility() == View.VISIBLE) {
            emailView.setVisibility(View.GONE);
        }
        View smsView = this.smsView;
        View callView = this.callView;
        if (hasPhones) {
            if (callView.getVisibility() == View.GONE) {
                callView.setVisibility(View.VISIBLE);
            }
            if (smsView.getVisibility() == View.GONE) {
                smsView.setVisibility(View.VISIBLE);
            }
        } else {
            if (callView.getVisibility() == View.VISIBLE) {
                callView.setVisibility(View.GONE);
            }
            if (smsView.getVisibility() == View.VISIBLE) {
                smsView.setVisibility(View.GONE);
            }
        }
        View linkView = this.linkView;
        if (hasLinks) {
            if (linkView.getVisibility() == View.GONE) {
                linkView.setVisibility(View.VISIBLE);
            }
        } else if (linkView.getVisibility() == View.VISIBLE) {
            linkView.setVisibility(View.GONE);
        }
        View addContactView = this.addContactView;
        if (hasEmails || hasLinks || hasPhones) {
            if (addContactView.getVisibility() == View.GONE) {
                addContactView.setVisibility(View.VISIBLE);
            }
        } else if (addContactView.getVisibility() == View.VISIBLE) {
            addContactView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a non-cancelable contact dialog that receives the contact under the "contact" argument
     * key. This popup is set as its listener, so field choices come back to onFieldSelected.
     * Because the dialog is non-cancelable, back presses and outside taps do not close it.
     */
    public final void showContactDialog(ContactInfo contact) {
        ContactDialogFragment contactDialogFragment = new ContactDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("contact", contact);
        contactDialogFragment.setArguments(bundle);
        contactDialogFragment.setCancelable(false);
        contactDialogFragment.listener = this;
        contactDialogFragment.show(this.activity.getFragmentManager(), "contact_dialog");
    }

    /**
     * Places the panel 20 px below touchPoint by setting the container's top padding, and pulls it
     * up when it would overflow. Example: touch y 900, height 400, container 1200: top 920 gives
     * 1320 > 1200, so top becomes 800. The ad-height floor is applied last, so it wins even if the
     * panel then overflows.
     */
    public final void updatePosition() {
        Point point = this.touchPoint;
        if (point != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural
            // height, free of container limits.
            this.contentView.measure(0, 0);
            int measuredHeight = this.contentView.getMeasuredHeight();
            int top = this.touchPoint.y + 20;
            this.container.getHeight();
            if (measuredHeight + top > this.container.getHeight()) {
                top = this.container.getHeight() - measuredHeight;
            }
            if (top < this.activity.getAdHeight()) {
                top = this.activity.getAdHeight();
            }
            this.container.setPadding(0, top, 0, 0);
        }
    }

    /**
     * Field 0 is name, 1 company, 2 address, 3 website, 4 phone and 5 email, as the contact
     * rows number them. Any other value changes nothing but still reopens the dialog.
     * pendingContact must be set.
     */
    @Override // com.syravex.vision.textscanner.features.result.contact.ContactDialogFragment.Listener
    public final void onFieldSelected(int field, String value) {
        // Name, company and address replace the previous value, while website, phone and email are
        // appended, so picking two phones keeps both.
        if (field == 0) {
            this.pendingContact.name = value;
        } else if (field == 1) {
            this.pendingContact.company = value;
        } else if (field != 2) {
            if (field != 3) {
                if (field != 4) {
                    if (field == 5) {
                        this.pendingContact.emails.add(value);
                    }
                } else {
                    this.pendingContact.phoneNumbers.add(value);
                }
            } else {
                this.pendingContact.websites.add(value);
            }
        } else {
            this.pendingContact.address = value;
        }
        // Reopening comes before the reset because showContactDialog reads pendingContact.
        showContactDialog(this.pendingContact);
        this.pendingAction = 10;
        this.pendingContact = null;
    }

    public final void onComplete() {
    }

    /**
     * Hides the panel, leaves edit mode and silences speech: the queued utterances are dropped
     * before the engine is stopped. An exception during the speech cleanup is caught, so it does
     * not escape dismiss.
     */
    public final void dismiss() {
        this.container.setVisibility(View.GONE);
        stopEditing();
        SpeechController speaker = this.speechController;
        if (speaker != null) {
            try {
                speaker.speechQueue.clear();
                TextToSpeech textToSpeech = speaker.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
