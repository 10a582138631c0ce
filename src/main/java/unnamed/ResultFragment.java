package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.result.contact.ContactSelectionView;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Result screen: shows a count badge per contact tab, a text popup for the selected blocks, and a
 * contact info dialog for the other tab types.
 */
public class ResultFragment extends BaseFragment
        implements ResultBottomTab.TabListener, ContactSelectionView.OnContactItemClickListener, ResultInteractionListener {

    /**
     * Shared by every instance and used only for the bottom-tab slide-in.
     */
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public ResultBottomTab bottomTab;
    public ViewGroup resultContainer;

    public CameraActivity activity;

    public final HashMap tabViews = new HashMap<>();

    public androidx.fragment.app.m fragmentManager;

    public View rootView;
    public OcrTextData resultData;
    public ContactPopup popupController;
    public AdController adController;

    public final ArrayList contactList = new ArrayList<>();

    // 10 shows the text popup; any other type opens the contact info dialog
    public int tabType = 10;

    /**
     * Keeps the context only when it is a CameraActivity; otherwise activity stays null, and N,
     * onContactSelected and onTabChanged then do nothing.
     */
    @Override
    public final void z(Context context) {
        super.z(context);
        if (context instanceof CameraActivity) {
            activity = (CameraActivity) context;
        }
    }

    @Override
    public final void G() {
        super.G();
        activity = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.result_layout;
    }

    /**
     * Release order matters. Queued speech is cleared and stopped inside a try, so a failure there
     * still lets shutdown run. The controller's references are then dropped, so the next selection
     * builds a fresh SpeechController.
     */
    @Override
    public final void E() {
        super.E();
        fragmentManager = null;
        ContactPopup popup = popupController;
        if (popup != null) {
            SpeechController speech = popup.speechController;
            if (speech != null) {
                try {
                    speech.speechQueue.clear();
                    TextToSpeech textToSpeech = speech.textToSpeech;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                } catch (Exception ignored) {
                }
                TextToSpeech textToSpeech = speech.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
                speech.activity = null;
                speech.languageButton = null;
                speech.speakButton = null;
                popup.speechController = null;
            }
            popup.activity = null;
        }
        if (adController != null) adController.destroy();
        activity = null;
    }

    /**
     * The banner is paused only when N created an ad controller.
     */
    @Override
    public final void I() {
        G = true;
        if (adController != null) adController.banner.pause();
    }

    @Override
    public final void J() {
        G = true;
        if (adController != null) adController.resume();
    }

    /**
     * Builds the result layout only while an activity is attached.
     */
    @Override
    public final void N(View view, Bundle savedInstanceState) {
        this.rootView = view;
        fragmentManager = n();
        if (activity != null) {
            ViewGroup mainLayout = rootView.findViewById(R.id.resultLayout);

            bottomTab = mainLayout.findViewById(R.id.resultBottomLayout);
            resultContainer = mainLayout.findViewById(R.id.resultContent);

            bottomTab.setListener(this);

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            final String FIRST_TIME_RESULT = "FIRST_TIME_RESULT";
            // The flag is written false right after it is read, so the tip appears on the first
            // call ever, even if the screen is left before the tip is seen.
            boolean isFirst = preferences.getBoolean(FIRST_TIME_RESULT, true);
            preferences.edit().putBoolean(FIRST_TIME_RESULT, false).apply();

            if (isFirst) {
                String message = activity.getString(R.string.tip_result_select_text);
                TipHelper.show(mainLayout, message);
            }

            // The ad view may be missing from the layout; adController then stays null, and pause,
            // resume and destroy skip it.
            AdView mAdView = mainLayout.findViewById(R.id.googleResultAdView);
            if (mAdView != null) {
                adController = new AdController(mAdView);
                adController.load();
            }

            mainLayout.setVisibility(View.VISIBLE);
            // Slides the bottom tab back to its resting position over 500 ms.
            bottomTab.animate().translationY(0).setDuration(500)
                    .setInterpolator(interpolator)
                    .start();

            // A tab with a zero count is hidden; any positive count shows the tab with that badge.
            if (resultData != null) {
                ResultBottomTab tab = bottomTab;
                int phoneCount = ((List) resultData.phoneNumbersDelegate.getValue()).size();
                int emailCount = resultData.getEmails().size();
                int urlCount = ((List) resultData.urlsDelegate.getValue()).size();
                if (phoneCount > 0) {
                    tab.phoneTab.setVisibility(View.VISIBLE);
                    tab.phoneTab.setBadgeCount(phoneCount);
                } else {
                    tab.phoneTab.setVisibility(View.GONE);
                }
                if (emailCount > 0) {
                    tab.emailTab.setVisibility(View.VISIBLE);
                    tab.emailTab.setBadgeCount(emailCount);
                } else {
                    tab.emailTab.setVisibility(View.GONE);
                }
                if (urlCount > 0) {
                    tab.urlTab.setVisibility(View.VISIBLE);
                    tab.urlTab.setBadgeCount(urlCount);
                } else {
                    tab.urlTab.setVisibility(View.GONE);
                }
                // The text tab badge is 0 only when there are no phones, emails or URLs. Otherwise
                // it is 1, e.g. 2 phones and 0 emails gives 1.
                if (phoneCount <= 0 && emailCount <= 0 && urlCount <= 0) {
                    tab.textTab.setBadgeCount(0);
                } else {
                    tab.textTab.setBadgeCount(1);
                }
            }
        }

    }

    @Override
    public final void onContactSelected(int x, int y, ArrayList selectedBlock) {
        final CameraActivity a = activity;
        if (a == null) return;
        // Created on the first selection and reused after that.
        if (popupController == null) {
            popupController = new ContactPopup(a, (ViewGroup) rootView.findViewById(R.id.popupRootView));
        }
        // Fragment type 10 goes through the popup, whose own tabType then picks between inline
        // text and the info dialog.
        switch (tabType) {
            case 10:
                RegionViewController regionController = a.regionViewController;
                View regionContainer = regionController.regionContainer;
                if (resultData != null) {
                    ContactPopup popup = popupController;
                    // Adds the region container's padding to the selection offset, e.g. x=40 with
                    // left padding 16 gives 56.
                    Point point = new Point(
                            regionContainer.getPaddingLeft() + x,
                            regionContainer.getPaddingTop() + y
                    );
                    Objects.toString(selectedBlock);
                    // Recreated here if E cleared it.
                    if (popup.speechController == null) {
                        popup.speechController = new SpeechController(popup.activity, popup.speakButton, popup.languageButton);
                    }
                    popup.speechController.setSpeaking(false);
                    String text = TextHelper.join(selectedBlock);
                    popup.locale = resultData.locale;
                    int popupType = popup.tabType;
                    if (popupType == 10) {
                        // Empty joined text hides the popup instead of showing an empty bubble.
                        boolean empty = TextUtils.isEmpty(text);
                        View popupView = popup.popupView;
                        if (!empty) {
                            popup.anchorPoint = point;
                            popup.textView.setText(text);
                            popup.resetLayout();
                            popupView.setVisibility(View.VISIBLE);
                            popup.updatePosition();
                        } else {
                            popupView.setVisibility(View.GONE);
                        }
                    } else {
                        ContactInfoDialog infoDialog = new ContactInfoDialog();
                        Bundle args = new Bundle();
                        args.putString("info", text);
                        args.putInt("tag", popupType);
                        infoDialog.Z(args);
                        infoDialog.b0 = false;
                        Dialog dialog = infoDialog.g0;
                        // The dialog object may not exist yet; when it does, it is made
                        // non-cancelable.
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }
                        infoDialog.listener = popup;
                        infoDialog.e0(popup.activity.h0(), "contact_select_info_dialog");
                        // The inline popup is dismissed once the dialog takes over.
                        popup.dismiss();
                    }
                }
                break;
            default:
                // Nothing is shown once E has cleared the fragment manager.
                if (fragmentManager != null) {
                    String info = TextHelper.join(selectedBlock);
                    ContactInfoDialog infoDialog = new ContactInfoDialog();
                    Bundle args = new Bundle();
                    args.putString("info", info);
                    args.putInt("tag", tabType);
                    infoDialog.Z(args);
                    infoDialog.b0 = false;
                    Dialog dialog = infoDialog.g0;
                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }
                    infoDialog.listener = new ResultDialogListener(this);
                    infoDialog.e0(fragmentManager, "contact_select_info_dialog");
                }
                break;
        }
    }

    @Override
    public final void onSelectionDismissed() {
        if (popupController != null) {
            popupController.dismiss();
        }
    }

    /**
     * Hides the result content and stores the tab type, which routes the next selection; the toast
     * names the contact kind to pick.
     */
    @Override
    public final void onTabChanged(int tabType, TabItem item) {
        final CameraActivity a = activity;
        if (a == null) return;
        resultContainer.setVisibility(View.GONE);
        this.tabType = tabType;
        Toast.makeText(a,
                a.getString(R.string.contact_select_pre_toast) + " " + RxHelper.contactLabel(a, tabType),
                Toast.LENGTH_LONG).show();
    }
}
