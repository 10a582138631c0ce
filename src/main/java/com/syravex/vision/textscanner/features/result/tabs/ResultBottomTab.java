/*
 * Bottom bar of result tabs (contact, phone, email, link, all) plus a back button, which drives
 * its listener directly as a ResultFragment. Selecting a tab hides every page, then shows the
 * tab's page or builds it on first use. Back works in stages: it deselects a tab, otherwise
 * dismisses a visible popup, otherwise removes all pages, resets the camera activity's capture
 * state and cancels any pending operation. The fragment's pageFragments list and pagesByTab map
 * are kept in step here.
 */
package com.syravex.vision.textscanner.features.result.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import unnamed.MailsFragment;
import unnamed.DispatchAdapter;
import unnamed.ContactsFragment;
import unnamed.ScanResultFragment;
import unnamed.PendingOperation;
import unnamed.BaseFragment;
import unnamed.ContactPopup;
import unnamed.CallbackDispatcher;

public class ResultBottomTab extends LinearLayout implements View.OnClickListener {

    public CustomBadgeIcon contactTab, phoneTab, emailTab, linkTab;

    public View allTab, closeButton;

    public TabListener listener;

    /**
     * NONE means no page is shown and the page container is hidden.
     */
    public TabType selectedItem = TabType.NONE;

    public int selectedColor, normalColor;

    /**
     * setSelectedItem chooses which page to build by ordinal (CONTACT 0 through ALL 4), so
     * reordering these constants changes the page each tab builds.
     */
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
        closeButton = view.findViewById(R.id.btnBack);

        contactTab.setOnClickListener(this);
        // The contact tab stays visible at a zero count, while the other tabs keep the default and
        // hide at zero.
        contactTab.setHideOnZero(false);
        phoneTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        linkTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
    }

    /**
     * The listener must be a ResultFragment, because onClick and setSelectedItem cast it to one.
     */
    public void setListener(TabListener lis) {
        listener = lis;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        TabType selectedType = TabType.NONE;
        if (id == R.id.btnBack) {
            // A first back press with a tab selected only deselects it. Passing NONE makes
            // setSelectedItem hide the container.
            if (selectedItem != selectedType) {
                setSelectedItem(selectedType);
            } else if (listener != null) {
                ResultFragment resultFragment = (ResultFragment) listener;
                boolean popupClosed = false;
                ContactPopup contactPopup = resultFragment.popupController;
                if (contactPopup != null) {
                    View popupView = contactPopup.contentView;
                    // A visible popup uses up this back press, so the pages and camera state are
                    // left alone.
                    if (popupView != null && popupView.getVisibility() == VISIBLE) {
                        contactPopup.dismiss();
                        popupClosed = true;
                    }
                }
                if (!popupClosed) {
                    ArrayList pages = resultFragment.pageFragments;
                    FragmentManager fragmentManager = resultFragment.fragmentManager;
                    if (fragmentManager != null) {
                        try {
                            // All pages are removed in one synchronous commit. Both collections
                            // are cleared only after it succeeds, so a failure leaves them
                            // matching the fragments still attached.
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            for (BaseFragment page : (ArrayList<BaseFragment>) pages) {
                                transaction.remove(page);
                            }
                            transaction.commitNow();
                            pages.clear();
                            resultFragment.pagesByTab.clear();
                        } catch (Exception e) {
                            // the pages stay known when the transaction fails
                        }
                    }
                    CameraActivity cameraActivity = resultFragment.activity;
                    if (cameraActivity != null) {
                        cameraActivity.setCaptureState(1);
                    }
                    PendingOperation pendingOperation = resultFragment.pendingOperation;
                    if (pendingOperation != null) {
                        // The operation is cleared after cancelling, so later checks see none
                        // pending.
                        pendingOperation.cancel();
                        resultFragment.pendingOperation = null;
                    }
                }
            }
            return;
        }
        // An id not listed here leaves NONE, which setSelectedItem treats as a deselect.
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
        // Tapping the tab that is already selected passes a type equal to selectedItem, which
        // falls to the deselect branch, so a second tap toggles the tab off.
        setSelectedItem(selectedType);
    }

    /**
     * Selects a new tab and shows its page, or clears the selection for NONE or for the current
     * tab. In every case it recolors all five tabs to match.
     */
    public void setSelectedItem(TabType type) {
        if (type != TabType.NONE && type != selectedItem) {
            selectedItem = type;
            if (listener != null) {
                ResultFragment resultFragment = (ResultFragment) listener;
                resultFragment.pageContainer.setVisibility(VISIBLE);
                ContactPopup contactPopup = resultFragment.popupController;
                if (contactPopup != null) {
                    // Any switch to a new tab dismisses the contact popup.
                    contactPopup.dismiss();
                }
                FragmentManager fragmentManager = resultFragment.fragmentManager;
                if (fragmentManager != null) {
                    ArrayList pages = resultFragment.pageFragments;
                    // Every known page is hidden first, so only the chosen page is visible
                    // afterwards. This commit tolerates state loss, while the later add
                    // transaction uses commitNow and catches IllegalStateException.
                    FragmentTransaction hideTransaction = fragmentManager.beginTransaction();
                    for (BaseFragment shownPage : (ArrayList<BaseFragment>) pages) {
                        hideTransaction.hide(shownPage);
                    }
                    hideTransaction.commitNowAllowingStateLoss();
                    HashMap pagesByTab = resultFragment.pagesByTab;
                    BaseFragment page = (BaseFragment) pagesByTab.get(type);
                    // An existing page is reused and only shown. A new one is built only when the
                    // fragment has a result, otherwise the container is visible but no page is
                    // shown.
                    if (page == null && resultFragment.result != null) {
                        // pages are created on first selection of their tab
                        int ordinal = type.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                DataCallbackDispatcher phoneCallback = new DataCallbackDispatcher(resultFragment.result, 9);
                                PhonesFragment phonesFragment = new PhonesFragment();
                                page = phonesFragment;
                                phonesFragment.callback = phoneCallback;
                            } else if (ordinal == 2) {
                                FocusHandler emailCallback = new FocusHandler(resultFragment.result, 10);
                                MailsFragment mailsFragment = new MailsFragment();
                                page = mailsFragment;
                                mailsFragment.callback = emailCallback;
                            } else if (ordinal == 3) {
                                CallbackDispatcher linkCallback = new CallbackDispatcher(resultFragment.result, 9);
                                LinksFragment linksFragment = new LinksFragment();
                                page = linksFragment;
                                linksFragment.callback = linkCallback;
                            } else if (ordinal == 4) {
                                // The all-results page reads through a ScanHolder that wraps the
                                // fragment, rather than through a callback on the result.
                                ScanHolder scanHolder = new ScanHolder(resultFragment);
                                ScanResultFragment scanResultFragment = new ScanResultFragment();
                                scanResultFragment.resultSource = scanHolder;
                                page = scanResultFragment;
                            }
                        } else {
                            // The contacts page uses the fragment itself as its callback, and a
                            // dispatcher built on the fragment handles its clicks.
                            DispatchAdapter contactCallback = new DispatchAdapter(resultFragment, 9);
                            ContactsFragment contactsFragment = new ContactsFragment();
                            contactsFragment.callback = resultFragment;
                            contactsFragment.clickCallback = contactCallback;
                            page = contactsFragment;
                        }
                        if (page != null) {
                            // The page is registered before it is committed. If the add fails,
                            // it is unregistered so a later selection builds it again.
                            pagesByTab.put(type, page);
                            pages.add(page);
                            FragmentManager currentManager = resultFragment.fragmentManager;
                            if (currentManager != null) {
                                try {
                                    FragmentTransaction addTransaction = currentManager.beginTransaction();
                                    addTransaction.add(R.id.container, page, null);
                                    addTransaction.commitNow();
                                } catch (IllegalStateException e) {
                                    // the page is dropped and rebuilt on a later attempt
                                    pagesByTab.remove(type);
                                    pages.remove(page);
                                }
                            }
                        }
                    } else if (page != null) {
                        FragmentManager currentManager = resultFragment.fragmentManager;
                        FragmentTransaction showTransaction = currentManager.beginTransaction();
                        showTransaction.show(page);
                        showTransaction.commitNow();
                    }
                }
            }
        } else {
            // Reached for NONE or for a repeat of the current tab. Both clear the selection and
            // hide the page container.
            selectedItem = TabType.NONE;
            if (listener != null) {
                ((ResultFragment) listener).pageContainer.setVisibility(GONE);
            }
        }
        // Colors are recomputed on every call, so only the selected tab is highlighted, and none
        // is highlighted when the selection is NONE.
        contactTab.setBackgroundColor(selectedItem == TabType.CONTACT ? selectedColor : normalColor);
        phoneTab.setBackgroundColor(selectedItem == TabType.PHONE ? selectedColor : normalColor);
        emailTab.setBackgroundColor(selectedItem == TabType.EMAIL ? selectedColor : normalColor);
        linkTab.setBackgroundColor(selectedItem == TabType.LINK ? selectedColor : normalColor);
        allTab.setBackgroundColor(selectedItem == TabType.ALL ? selectedColor : normalColor);
    }

    /**
     * Declares no methods. The class still needs the registered listener to be a ResultFragment.
     */
    public interface TabListener {
    }
}
