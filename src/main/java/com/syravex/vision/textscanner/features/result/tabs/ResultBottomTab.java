package com.syravex.vision.textscanner.features.result.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.m;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.CameraActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LinksFragment;
import unnamed.FocusHandler;
import unnamed.ScanHolder;
import unnamed.DataCallbackDispatcher;
import unnamed.ResultFragment;
import unnamed.PhonesFragment;
import unnamed.EmailsFragment;
import unnamed.DispatchAdapter;
import unnamed.ContactsFragment;
import unnamed.ScanResultFragment;
import unnamed.PendingOperation;
import unnamed.ResultPageFragment;
import unnamed.ContactPopup;
import unnamed.CallbackDispatcher;

/**
 * Bottom bar that switches result pages. The listener must be a ResultFragment, because it is cast
 * to one without a check.
 */
public class ResultBottomTab extends LinearLayout implements View.OnClickListener {

    public CustomBadgeIcon contactTab, phoneTab, emailTab, linkTab;

    public View allTab, backButton;

    public TabListener listener;

    /**
     * NONE means no page is selected and the page container is hidden.
     */
    public TabType selectedItem = TabType.NONE;

    public int selectedColor, normalColor;

    public enum TabType {
        CONTACT,
        PHONE,
        EMAIL,
        LINK,
        ALL,
        NONE
    }

    public ResultBottomTab(Context context) {
        super(context);
        initView(context);
    }

    public ResultBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public final void initView(Context context) {
        selectedColor = context.getResources().getColor(R.color.colorPrimary);
        normalColor = context.getResources().getColor(R.color.colorPrimaryDark);
        View view = LayoutInflater.from(context).inflate(R.layout.view_result_bottom_tabs, this);

        contactTab = (CustomBadgeIcon) view.findViewById(R.id.itemContact);
        phoneTab = (CustomBadgeIcon) view.findViewById(R.id.itemPhone);
        emailTab = (CustomBadgeIcon) view.findViewById(R.id.itemMail);
        linkTab = (CustomBadgeIcon) view.findViewById(R.id.itemLink);
        allTab = view.findViewById(R.id.itemAll);
        backButton = view.findViewById(R.id.btnBack);

        contactTab.setOnClickListener(this);
        // The contact tab stays visible with a zero count; the other tabs hide at zero.
        contactTab.setHideOnZero(false);
        phoneTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        linkTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
    }

    public void setListener(TabListener lis) {
        listener = lis;
    }

    /**
     * Back works in steps. The first press clears the selected tab. With nothing selected, it
     * closes a visible contact popup. Otherwise it drops all pages, returns the camera activity to
     * mode 1 and cancels any pending operation.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        TabType selectedType = TabType.NONE;
        if (id == R.id.btnBack) {
            if (selectedItem != selectedType) {
                setSelectedItem(selectedType);
            } else if (listener != null) {
                // Any TabListener other than a ResultFragment throws ClassCastException here.
                ResultFragment resultFragment = (ResultFragment) listener;
                boolean popupClosed = false;
                ContactPopup contactPopup = resultFragment.contactPopup;
                if (contactPopup != null) {
                    View popupView = contactPopup.contentView;
                    if (popupView != null && popupView.getVisibility() == VISIBLE) {
                        contactPopup.dismiss();
                        popupClosed = true;
                    }
                }
                // A visible popup uses up the back press, so the pages survive it.
                if (!popupClosed) {
                    ArrayList pages = resultFragment.pageFragments;
                    m fragmentManager = resultFragment.fragmentManager;
                    if (fragmentManager != null) {
                        try {
                            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                            for (ResultPageFragment page : (ArrayList<ResultPageFragment>) pages) {
                                transaction.l(page);
                            }
                            transaction.d();
                        } catch (Exception e) {
                            // the pages are forgotten below even when the transaction fails
                        }
                        // The list and map are cleared so pages are rebuilt on the next selection.
                        // This happens only when a fragment manager exists.
                        pages.clear();
                        resultFragment.pagesByTab.clear();
                    }
                    CameraActivity cameraActivity = resultFragment.cameraActivity;
                    if (cameraActivity != null) {
                        cameraActivity.setMode(1);
                    }
                    PendingOperation pendingOperation = resultFragment.pendingOperation;
                    if (pendingOperation != null) {
                        // The field is cleared so the same operation is not cancelled again on a
                        // later back press.
                        pendingOperation.cancel();
                        resultFragment.pendingOperation = null;
                    }
                }
            }
            return;
        }
        // Unknown ids leave NONE, which setSelectedItem treats as clearing the selection.
        switch (id) {
            case R.id.itemAll:
                selectedType = TabType.ALL;
                break;
            case R.id.itemContact:
                selectedType = TabType.CONTACT;
                break;
            case R.id.itemLink:
                selectedType = TabType.LINK;
                break;
            case R.id.itemMail:
                selectedType = TabType.EMAIL;
                break;
            case R.id.itemPhone:
                selectedType = TabType.PHONE;
                break;
            default:
                break;
        }
        setSelectedItem(selectedType);
    }

    /**
     * Passing NONE, or the tab that is already selected, clears the selection and hides the
     * container. Tapping the active tab again therefore toggles it off.
     */
    public void setSelectedItem(TabType type) {
        if (type != TabType.NONE && type != selectedItem) {
            selectedItem = type;
            if (listener != null) {
                ResultFragment resultFragment = (ResultFragment) listener;
                resultFragment.pageContainer.setVisibility(VISIBLE);
                ContactPopup contactPopup = resultFragment.contactPopup;
                if (contactPopup != null) {
                    // Any open contact popup is dismissed whenever a page is shown.
                    contactPopup.dismiss();
                }
                m fragmentManager = resultFragment.fragmentManager;
                if (fragmentManager != null) {
                    ArrayList pages = resultFragment.pageFragments;
                    androidx.fragment.app.a hideTransaction = new androidx.fragment.app.a(fragmentManager);
                    for (ResultPageFragment shownPage : (ArrayList<ResultPageFragment>) pages) {
                        hideTransaction.k(shownPage);
                    }
                    // Every existing page goes through this transaction before the chosen page is
                    // added or shown.
                    hideTransaction.e();
                    HashMap pagesByTab = resultFragment.pagesByTab;
                    ResultPageFragment page = (ResultPageFragment) pagesByTab.get(type);
                    if (page == null && resultFragment.ocrData != null) {
                        // pages are created on first selection of their tab
                        int ordinal = type.ordinal();
                        // Branches on the TabType ordinal: 0 contact, 1 phone, 2 email, 3 link, 4
                        // all. Reordering the enum changes which page each tab builds.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                DataCallbackDispatcher phoneCallback = new DataCallbackDispatcher(resultFragment.ocrData, 9);
                                PhonesFragment phonesFragment = new PhonesFragment();
                                page = phonesFragment;
                                phonesFragment.listener = phoneCallback;
                            } else if (ordinal == 2) {
                                FocusHandler emailCallback = new FocusHandler(resultFragment.ocrData, 10);
                                EmailsFragment emailsFragment = new EmailsFragment();
                                page = emailsFragment;
                                emailsFragment.listener = emailCallback;
                            } else if (ordinal == 3) {
                                CallbackDispatcher linkCallback = new CallbackDispatcher(resultFragment.ocrData, 9);
                                LinksFragment linksFragment = new LinksFragment();
                                page = linksFragment;
                                linksFragment.listener = linkCallback;
                            } else if (ordinal == 4) {
                                ScanHolder scanHolder = new ScanHolder(resultFragment);
                                ScanResultFragment scanResultFragment = new ScanResultFragment();
                                scanResultFragment.listener = scanHolder;
                                page = scanResultFragment;
                            }
                        } else {
                            DispatchAdapter contactCallback = new DispatchAdapter(resultFragment, 9);
                            ContactsFragment contactsFragment = new ContactsFragment();
                            contactsFragment.resultFragment = resultFragment;
                            contactsFragment.listener = contactCallback;
                            page = contactsFragment;
                        }
                        if (page != null) {
                            // The page is registered before it is committed. If the add fails,
                            // later selections reuse this instance instead of building another
                            // one.
                            pagesByTab.put(type, page);
                            pages.add(page);
                            m currentManager = resultFragment.fragmentManager;
                            if (currentManager != null) {
                                try {
                                    androidx.fragment.app.a addTransaction = new androidx.fragment.app.a(currentManager);
                                    addTransaction.g(R.id.container, page, null, 1);
                                    addTransaction.d();
                                } catch (IllegalStateException e) {
                                    // the page stays registered and is added on a later attempt
                                }
                            }
                        }
                    } else if (page != null) {
                        m currentManager = resultFragment.fragmentManager;
                        androidx.fragment.app.a showTransaction = new androidx.fragment.app.a(currentManager);
                        showTransaction.m(page);
                        showTransaction.d();
                    }
                }
            }
        } else {
            // Reached for NONE and for repeat selections. In both cases nothing stays selected.
            selectedItem = TabType.NONE;
            if (listener != null) {
                ((ResultFragment) listener).pageContainer.setVisibility(GONE);
            }
        }
        // Backgrounds are recomputed on every call, so the highlight always matches selectedItem.
        contactTab.setBackgroundColor(selectedItem == TabType.CONTACT ? selectedColor : normalColor);
        phoneTab.setBackgroundColor(selectedItem == TabType.PHONE ? selectedColor : normalColor);
        emailTab.setBackgroundColor(selectedItem == TabType.EMAIL ? selectedColor : normalColor);
        linkTab.setBackgroundColor(selectedItem == TabType.LINK ? selectedColor : normalColor);
        allTab.setBackgroundColor(selectedItem == TabType.ALL ? selectedColor : normalColor);
    }

    public interface TabListener {
    }
}
