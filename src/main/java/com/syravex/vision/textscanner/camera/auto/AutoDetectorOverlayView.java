/*
 * Overlay over the camera preview with two graphic layers (OCR and barcode), four badge icons, a
 * text item, refresh and off buttons, a container for barcode result views and a result panel
 * holding tab fragments. Detected data lives in the public contacts, emails and links lists, in
 * searchText and in overlayViews, and updateBadges turns that data into badge counts and
 * visibilities. showTab clears the live graphics and swaps tab fragments inside the result panel.
 * clear empties every collection, removes all fragments and hides all barcode views.
 * fragmentManager and callback must be set before clear or showTab runs.
 */
package com.syravex.vision.textscanner.camera.auto;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.camera.auto.barcode.CalendarEventBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.ContactBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.EmailBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.GeoPointBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.PhoneBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.SmsBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.TextBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.UrlBarcodeView;
import com.syravex.vision.textscanner.camera.auto.barcode.WifiBarcodeView;
import com.syravex.vision.textscanner.main.CameraActivity;
import com.syravex.vision.textscanner.result.tabs.CustomBadgeIcon;
import com.syravex.vision.textscanner.result.tabs.ResultBottomTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AllTextFragment;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.BarcodeGraphic;
import unnamed.BarcodeResult;
import unnamed.ContactBadgeClickListener;
import unnamed.ContactTabListener;
import unnamed.ContactsFragment;
import unnamed.EmailTabListener;
import unnamed.EmailsFragment;
import unnamed.LinkBadgeClickListener;
import unnamed.LinkTabListener;
import unnamed.LinksFragment;
import unnamed.MailBadgeClickListener;
import unnamed.OcrGraphic;
import unnamed.OffClickListener;
import unnamed.PhoneBadgeClickListener;
import unnamed.PhoneTabListener;
import unnamed.PhonesFragment;
import unnamed.RefreshClickListener;
import unnamed.RefreshableFragment;
import unnamed.ResultTimer;
import unnamed.TextBadgeClickListener;
import unnamed.TextSource;

public class AutoDetectorOverlayView extends FrameLayout {

    public static final Point ORIGIN = new Point(0, 0);

    public GraphicOverlay<OcrGraphic> ocrOverlay;
    public GraphicOverlay<BarcodeGraphic> barcodeOverlay;
    private CustomBadgeIcon contactBadge, phoneBadge, mailBadge, linkBadge;
    public View resultContainer;
    private View refreshView;
    public LinearLayout barcodeContainer;
    private TextView itemTextView;
    /**
     * showTab calls setResultsVisible(true) on this without a null check.
     */
    public OverlayCallback callback;
    /**
     * clear and showTab use this without a null check, so it must be assigned before either is
     * called.
     */
    public FragmentManager fragmentManager;
    /**
     * Optional; when set, showTab pads the result panel by its banner height.
     */
    @Nullable
    public CameraActivity cameraActivity;

    public AutoDetectorOverlayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AutoDetectorOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCallback(OverlayCallback callback) {
        this.callback = callback;
    }

    /**
     * Inflates view_auto_detector_overlay into this view and wires its children. updateBadges runs
     * only after refreshView and itemTextView are found, because it writes to both. The field
     * initializers for the lists it reads have already run by the time the constructor calls this.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_auto_detector_overlay, this);
        ocrOverlay = (GraphicOverlay) view.findViewById(R.id.ocrGraphicOverlay);
        // Non-clickable, so neither graphic layer claims click events.
        ocrOverlay.setClickable(false);
        barcodeOverlay = (GraphicOverlay) view.findViewById(R.id.barcodeGraphicOverlay);
        barcodeOverlay.setClickable(false);

        contactBadge = (CustomBadgeIcon) view.findViewById(R.id.itemContact);
        phoneBadge = (CustomBadgeIcon) view.findViewById(R.id.itemPhone);
        mailBadge = (CustomBadgeIcon) view.findViewById(R.id.itemMail);
        linkBadge = (CustomBadgeIcon) view.findViewById(R.id.itemLink);

        refreshView = view.findViewById(R.id.imvRefresh);
        resultContainer = view.findViewById(R.id.resultContainer);
        // The back button is looked up inside resultContainer, not in the whole inflated tree.
        resultContainer.findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        refreshView.setOnClickListener(new RefreshClickListener(this));

        itemTextView = (TextView) view.findViewById(R.id.itemText);

        updateBadges();

        phoneBadge.setOnClickListener(new PhoneBadgeClickListener(this));
        linkBadge.setOnClickListener(new LinkBadgeClickListener(this));
        mailBadge.setOnClickListener(new MailBadgeClickListener(this));
        contactBadge.setOnClickListener(new ContactBadgeClickListener(this));
        itemTextView.setOnClickListener(new TextBadgeClickListener(this));
        ImageView offView = (ImageView) view.findViewById(R.id.imvOff);
        offView.setOnClickListener(new OffClickListener(this));

        barcodeContainer = (LinearLayout) view.findViewById(R.id.barcodeContainer);
        barcodeContainer.setClickable(false);
        // Outside landscape, and when the app is not ad-free, barcodeContainer gets a top padding
        // of ads_height; otherwise its padding is reset to zero.
        if (!AppUtils.isAdFree(context) && !CameraActivity.isLandscape()) {
            int height = (int) context.getResources().getDimension(R.dimen.ads_height);
            barcodeContainer.setPadding(0, height, 0, 0);
        }
        else {
            barcodeContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Picks the barcode view subclass from barcodeResult.format. For example, format 8 gives a
     * UrlBarcodeView, while format 3, or any other value without its own case, gives a
     * TextBarcodeView. setData runs after construction so the subclass sees the result. The
     * returned view is not yet shown or added to any parent.
     */
    @NonNull
    public static AutoHideView<BarcodeResult> createBarcodeView(@NonNull Context context, @NonNull BarcodeResult barcodeResult) {
        AutoHideView<BarcodeResult> view;
        switch (barcodeResult.format) {
            case 1:
                view = new ContactBarcodeView(context);
                break;
            case 2:
                view = new EmailBarcodeView(context);
                break;
            case 4:
                view = new PhoneBarcodeView(context);
                break;
            case 6:
                view = new SmsBarcodeView(context);
                break;
            case 8:
                view = new UrlBarcodeView(context);
                break;
            case 9:
                view = new WifiBarcodeView(context);
                break;
            case 10:
                view = new GeoPointBarcodeView(context);
                break;
            case 11:
                view = new CalendarEventBarcodeView(context);
                break;

            default:
                view = new TextBarcodeView(context);
                break;
        }

        view.setData(barcodeResult);
        return view;
    }


    public GraphicOverlay<OcrGraphic> getOcrGraphicOverlay() {
        return ocrOverlay;
    }

    public GraphicOverlay<BarcodeGraphic> getBarcodeGraphicOverlay() {
        return barcodeOverlay;
    }

    /**
     * Empties both graphic layers; each one schedules its own redraw.
     */
    public final void clearOverlays() {
        ocrOverlay.clear();
        barcodeOverlay.clear();
    }

    /**
     * Every fragment that showTab has added, in order of creation; clear removes them all from the
     * manager.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Cache of one fragment per category, so showTab builds each tab only once until clear runs.
     */
    private Map<ResultBottomTab.Category, Fragment> tabFragments = new HashMap<>();

    /**
     * Returns the overlay to its empty state: graphics, fragments, detected lists, search text,
     * barcode views and timer. Fragment removal is a single transaction committed before the lists
     * are cleared. Each barcode view is hidden (taken off its parent) before overlayViews is
     * emptied. updateBadges runs last, so the badges read the emptied lists and the refresh button
     * is hidden.
     */
    public final void clear() {
        clearOverlays();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commit();
        fragments.clear();
        tabFragments.clear();
        contacts.clear();
        emails.clear();
        links.clear();
        searchText = "";
        for (AutoHideView<BarcodeResult> overlay : overlayViews) {
            overlay.hide();
        }
        overlayViews.clear();
        cancelTimer();
        updateBadges();
    }

    /**
     * Detected values; only their sizes are read here, to set badge counts.
     */
    public List<String> contacts = new ArrayList<>();
    public List<String> emails = new ArrayList<>();
    public List<String> links = new ArrayList<>();
    public String searchText = "";

    /**
     * Sets the badge counts from the list sizes. The contact badge gets 1 when any of contacts,
     * emails or links has an entry and 0 otherwise; for example, sizes 0, 2 and 0 give it 1.
     * itemTextView is shown only when searchText is non-empty.
     */
    public final void updateBadges() {
        int contactCount = contacts.size();
        int emailCount = emails.size();
        int linkCount = links.size();
        int phoneCount = contactCount;

        phoneBadge.setBadgeCount(phoneCount);
        linkBadge.setBadgeCount(linkCount);
        mailBadge.setBadgeCount(emailCount);
        int personCount = contactCount + emailCount + linkCount > 0 ? 1 : 0;
        contactBadge.setBadgeCount(personCount);

        int searchVisibility = TextUtils.isEmpty(searchText) ? GONE : VISIBLE;
        itemTextView.setVisibility(searchVisibility);

        updateRefreshVisibility();
    }

    /**
     * Refresh is hidden only when searchText is empty and overlayViews has no entry; for example,
     * empty text with one listed view keeps it visible.
     */
    public final void updateRefreshVisibility() {
        int refreshVisibility = TextUtils.isEmpty(searchText) && overlayViews.isEmpty() ? GONE : VISIBLE;
        refreshView.setVisibility(refreshVisibility);
    }

    /**
     * Opens the result panel on one category. It clears the live graphics and tells the host
     * through callback that results are visible. All known fragments are hidden in one
     * transaction. The category's fragment is then either built, cached and added to
     * R.id.container, or, if already cached, shown again and refreshed when it is a
     * RefreshableFragment.
     */
    public final void showTab(ResultBottomTab.Category category) {
        clearOverlays();
        resultContainer.setVisibility(VISIBLE);
        if (cameraActivity != null) {
            resultContainer.setPadding(0, cameraActivity.getBannerHeight(), 0, 0);
        }
        callback.setResultsVisible(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.commit();
        Fragment fragment = tabFragments.get(category);
        if (fragment == null) {
            switch (category) {
                case CONTACT:
                    fragment = ContactsFragment.newInstance(null, new ContactTabListener(this));
                    break;
                case ALL:
                    // The text source reads searchText on each call instead of copying it, so the
                    // All tab sees the current text.
                    fragment = AllTextFragment.newInstance(new TextSource() {
                        @Override
                        public final String getText() {
                            return searchText;
                        }
                    });
                    break;
                case LINK:
                    fragment = LinksFragment.newInstance(new LinkTabListener(this));
                    break;
                case PHONE:
                    fragment = PhonesFragment.newInstance(new PhoneTabListener(this));
                    break;

                case EMAIL:
                    fragment = EmailsFragment.newInstance(new EmailTabListener(this));
                    break;
                default:
                    break;
            }
            // The new fragment is cached and tracked before its add transaction is committed, so a
            // later clear also removes it.
            tabFragments.put(category, fragment);
            fragments.add(fragment);
            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
            transaction1.add(R.id.container, fragment);
            transaction1.commit();
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
            if (fragment instanceof RefreshableFragment) {
                ((RefreshableFragment) fragment).refresh();
            }
        }

    }

    /**
     * cancelTimer and clear cancel this timer, but the field stays assigned after cancellation.
     */
    @Nullable
    public ResultTimer timer;

    /**
     * Does nothing when no timer is set.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Barcode result views kept by the overlay. clear hides every one of them, and
     * updateRefreshVisibility checks whether any remain.
     */
    public final List<AutoHideView<BarcodeResult>> overlayViews = new ArrayList<>();

    /**
     * Host hooks; within this view only setResultsVisible(true) is called, from showTab.
     */
    public interface OverlayCallback {
        void onReset();

        void setResultsVisible(boolean visible);
    }

}
