/*
 * Overlays the camera preview with OCR graphics, badge icons and a result panel that hosts one
 * fragment per result tab. Detected phone numbers, emails, links and the source text are held in
 * public fields, and updateBadges turns their counts and emptiness into badge numbers and
 * visibility. showTab hides every hosted fragment and shows the one for the requested tab,
 * creating and caching it on first use. clearResults removes all fragments, empties the data,
 * cancels any pending job and refreshes the badges. Every fragment transaction is committed
 * synchronously, retrying with state loss allowed when the manager throws IllegalStateException.
 */
package com.syravex.vision.textscanner.features.auto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syravex.vision.camera.ui.GraphicOverlay;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.result.tabs.CustomBadgeIcon;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionCallback;
import unnamed.BackClickListener;
import unnamed.BaseFragment;
import unnamed.CallbackDispatcher2;
import unnamed.ContactsFragment;
import unnamed.DispatchAdapter;
import unnamed.JobHandle;
import unnamed.LinkClickListener;
import unnamed.LinksFragment;
import unnamed.MailClickListener;
import unnamed.MailsFragment;
import unnamed.OcrGraphic;
import unnamed.OverlayClickListener;
import unnamed.PhonesFragment;
import unnamed.ProcessingJob;
import unnamed.RefreshClickListener;
import unnamed.ResultCallback;
import unnamed.ScanResultFragment;
import unnamed.TaggedDispatcher;
import unnamed.TextSourceProvider;
import unnamed.ValueProvider;

@SuppressLint("ViewConstructor")
public final class AutoDetectorOverlayView extends FrameLayout {

    public static final Point ORIGIN = new Point(0, 0);

    /**
     * May be null. clearResults cancels its handle only when both the holder and the handle exist.
     */
    public ProcessingJob resultHolder;

    /**
     * Graphic Overlay for OCR detector preview
     */
    public final GraphicOverlay<OcrGraphic> ocrGraphicOverlay;

    /**
     * Foreground popups
     */
    public final CustomBadgeIcon contactIcon, phoneIcon, mailIcon, linkIcon;

    /**
     * Read only for their sizes by updateBadges, and emptied by clearResults.
     */
    public final ArrayList<String> phoneNumbers, emails, links;

    /**
     * Text icon, shown when there is detected text
     */
    public final TextView textItem;

    public final View refreshView, resultContainer;

    public final OverlayListener listener;

    public final FragmentManager fragmentManager;

    /**
     * Keyed by tab type so showTab can reuse an existing fragment. The list below holds the same
     * fragments in insertion order for bulk hide and remove, and the two are filled and cleared
     * together.
     */
    public final HashMap<ResultBottomTab.TabType, BaseFragment> tabFragments = new HashMap<>();
    public final ArrayList<BaseFragment> tabFragmentList = new ArrayList<>();

    /**
     * An empty value hides the text item and refresh view in updateBadges. The text tab's provider
     * reads this field each time it asks for text.
     */
    public String sourceText = "";

    /**
     * Queried on every showTab call, so the result container's top padding follows the current
     * value rather than one captured at construction.
     */
    public final ValueProvider<Integer> topPaddingProducer;

    public final void clearResults() {
        this.ocrGraphicOverlay.clear();
        FragmentManager supportFragmentManager = this.fragmentManager;
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        for (BaseFragment itemFragment : this.tabFragmentList) {
            fragmentTransaction.remove(itemFragment);
        }
        // commitNow throws IllegalStateException after the host's state is saved. The retry
        // applies the removal anyway rather than losing it.
        try {
            fragmentTransaction.commitNow();
        } catch (IllegalStateException e) {
            fragmentTransaction.commitNowAllowingStateLoss();
        }

        // Cleared only after the removal commit, because the loop above needs the list.
        this.tabFragmentList.clear();
        this.tabFragments.clear();
        this.phoneNumbers.clear();
        this.emails.clear();
        this.links.clear();
        this.sourceText = "";
        ProcessingJob holder = this.resultHolder;
        if (holder != null) {
            JobHandle job = holder.handle;
            if (job != null) {
                job.cancel();
            }
        }

        // With all lists empty and sourceText empty, every badge reads 0 and the text item and
        // refresh view are hidden.
        this.updateBadges();
    }

    public final void showTab(ResultBottomTab.TabType tabType) {
        // Clears the OCR boxes because the result panel now covers the preview.
        this.ocrGraphicOverlay.clear();
        this.resultContainer.setVisibility(View.VISIBLE);
        this.resultContainer.setPadding(0, this.topPaddingProducer.get().intValue(), 0, 0);
        this.listener.setResultVisible(true);

        FragmentManager supportFragmentManager = this.fragmentManager;
        FragmentTransaction hideTransaction = supportFragmentManager.beginTransaction();
        // Every cached fragment is hidden first, so at most one tab's fragment is visible after
        // the show or add below.
        for (BaseFragment fragment : this.tabFragmentList) {
            hideTransaction.hide(fragment);
        }
        try {
            hideTransaction.commitNow();
        } catch (IllegalStateException e) {
            hideTransaction.commitNowAllowingStateLoss();
        }

        BaseFragment tabFragment = this.tabFragments.get(tabType);
        if (tabFragment == null) {
            BaseFragment newFragment;
            // Tab types map to fragments by enum ordinal: 0 contacts, 1 phones, 2 mails, 3 links,
            // 4 text. Reordering the TabType constants changes this mapping. Any other ordinal
            // adds no fragment, although the container has already been made visible.
            switch (tabType.ordinal()) {
                case 0:
                    CallbackDispatcher2 contactsCallback = new CallbackDispatcher2(this, 3);
                    ContactsFragment contactsFragment = new ContactsFragment();
                    newFragment = contactsFragment;
                    contactsFragment.callback = null;
                    contactsFragment.clickCallback = contactsCallback;
                    break;
                case 1:
                    DispatchAdapter phonesCallback = new DispatchAdapter(this, 3);
                    PhonesFragment phonesFragment = new PhonesFragment();
                    newFragment = phonesFragment;
                    phonesFragment.callback = phonesCallback;
                    break;
                case 2:
                    ResultCallback mailsCallback = new ResultCallback(this, 3);
                    MailsFragment mailsFragment = new MailsFragment();
                    newFragment = mailsFragment;
                    mailsFragment.callback = mailsCallback;
                    break;
                case 3:
                    TaggedDispatcher linksCallback = new TaggedDispatcher(this, 3);
                    LinksFragment linksFragment = new LinksFragment();
                    newFragment = linksFragment;
                    linksFragment.callback = linksCallback;
                    break;
                case 4:
                    TextSourceProvider provider = new TextSourceProvider() {
                        @Override
                        public final void reset() {
                        }

                        @Override
                        public final String getText() {
                            // Reads the field at call time, so the text tab sees text set after
                            // the fragment was created.
                            return AutoDetectorOverlayView.this.sourceText;
                        }
                    };
                    ScanResultFragment textFragment = new ScanResultFragment();
                    newFragment = textFragment;
                    textFragment.textSource = provider;
                    break;
                default:
                    newFragment = null;
            }

            if (newFragment != null) {
                // The fragment is cached before committing, so a later showTab for the same type
                // takes the show branch even if only the state-loss commit succeeded.
                tabFragments.put(tabType, newFragment);
                tabFragmentList.add(newFragment);
                FragmentTransaction addTransaction = supportFragmentManager.beginTransaction();
                // Added into the R.id.container view inside the inflated layout, with no tag.
                addTransaction.add(R.id.container, newFragment, null);
                try {
                    addTransaction.commitNow();
                } catch (IllegalStateException e) {
                    addTransaction.commitNowAllowingStateLoss();
                }
            }
        } else {
            FragmentTransaction showTransaction = supportFragmentManager.beginTransaction();
            showTransaction.show(tabFragment);
            try {
                showTransaction.commitNow();
            } catch (IllegalStateException e) {
                showTransaction.commitNowAllowingStateLoss();
            }

            // Only fragments shown again get updateText; a newly added one does not.
            if (tabFragment instanceof ActionCallback) {
                ((ActionCallback) tabFragment).updateText();
            }
        }
    }

    /**
     * Derives the icon state purely from the three lists and sourceText. It must be called again
     * after they change for the badges to update.
     */
    public final void updateBadges() {
        int phonesSize = this.phoneNumbers.size();
        int mailsSize = this.emails.size();
        int linksSize = this.links.size();

        this.phoneIcon.setBadgeCount(phonesSize);
        this.linkIcon.setBadgeCount(linksSize);
        this.mailIcon.setBadgeCount(mailsSize);
        // The contact badge is a 0/1 flag, not a count. For example, 0 phones, 2 mails and 0 links
        // gives 1, and all three empty gives 0.
        int contactCount = phonesSize <= 0 && mailsSize <= 0 && linksSize <= 0 ? 0 : 1;
        this.contactIcon.setBadgeCount(contactCount);
        // TextUtils.isEmpty treats null as empty, so a null sourceText also hides both views.
        this.textItem.setVisibility(TextUtils.isEmpty(this.sourceText) ? View.GONE : View.VISIBLE);
        this.refreshView.setVisibility(TextUtils.isEmpty(this.sourceText) ? View.GONE : View.VISIBLE);
    }

    public final GraphicOverlay<OcrGraphic> getOcrGraphicOverlay() {
        return this.ocrGraphicOverlay;
    }

    /**
     * Host callbacks. showTab calls setResultVisible(true) whenever it opens the result container.
     */
    public interface OverlayListener {
        void onDismiss();
        void setResultVisible(boolean visible);
    }

    public AutoDetectorOverlayView(Context context,
                                   ValueProvider topPaddingProducer,
                                   FragmentManager fragmentManager,
                                   OverlayListener listener) {
        super(context);

        this.topPaddingProducer = topPaddingProducer;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.phoneNumbers = new ArrayList<>();
        this.emails = new ArrayList<>();
        this.links = new ArrayList<>();

        // Inflates with this view as the parent, so the layout's children are attached here and v
        // is this view.
        View v = LayoutInflater.from(context).inflate(R.layout.view_auto_detector_overlay, this);

        this.ocrGraphicOverlay = (GraphicOverlay) v.findViewById(R.id.ocrGraphicOverlay);
        // Not clickable, so touches on the OCR drawing layer are not consumed by it.
        this.ocrGraphicOverlay.setClickable(false);

        this.contactIcon = (CustomBadgeIcon) v.findViewById(R.id.itemContact);

        this.phoneIcon = (CustomBadgeIcon) v.findViewById(R.id.itemPhone);

        this.mailIcon = (CustomBadgeIcon) v.findViewById(R.id.itemMail);

        this.linkIcon = (CustomBadgeIcon) v.findViewById(R.id.itemLink);

        this.refreshView = v.findViewById(R.id.imvRefresh);
        this.resultContainer = v.findViewById(R.id.resultContainer);

        this.resultContainer.findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this, 0));
        this.refreshView.setOnClickListener(new RefreshClickListener(this, 0));

        this.textItem = (TextView) v.findViewById(R.id.itemText);

        // Must run after textItem and refreshView are assigned, since updateBadges touches both.
        // Moving it above the findViewById calls would dereference null fields.
        updateBadges();
        this.phoneIcon.setOnClickListener(new OverlayClickListener(this, 0));
        this.linkIcon.setOnClickListener(new LinkClickListener(this, 0));
        this.mailIcon.setOnClickListener(new MailClickListener(this, 0));
        this.contactIcon.setOnClickListener(new BackClickListener(this, 1));
        this.textItem.setOnClickListener(new RefreshClickListener(this, 1));

        ((ImageView) v.findViewById(R.id.imvOff)).setOnClickListener(new OverlayClickListener(this, 1));
    }
}
