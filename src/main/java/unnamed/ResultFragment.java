/*
 * Result screen fragment that lays out bottom tabs for the phones, emails and links in a
 * recognition result, shows a banner ad, and reacts to text selected on the camera view. A
 * selection either goes through a contact popup, which is built lazily and then shows text inline
 * or opens an info dialog, or it opens the info dialog directly. Which of these happens depends on
 * tabType, and a contact item click sets tabType. The host CameraActivity is captured in onAttach
 * or onViewCreated. onDestroyView releases the popup, its speech controller and the ad.
 */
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

import androidx.fragment.app.FragmentManager;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.result.contact.ContactSelectionView;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ResultFragment extends BaseFragment
        implements ResultBottomTab.TabListener, ContactSelectionView.OnContactItemClickListener, ResultInteractionListener {

    /**
     * Shared by all instances; it drives the bottom tab's slide in onViewCreated.
     */
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();

    public ResultBottomTab bottomTab;
    public ViewGroup pageContainer;

    public CameraActivity activity;

    public final HashMap pagesByTab = new HashMap<>();

    public FragmentManager fragmentManager;

    public View rootView;
    /**
     * Set from outside this class. While it is null, onViewCreated skips the tab badges and type
     * 10 selections do nothing.
     */
    public RecognitionResult result;
    public ContactPopup popupController;
    public AdController adController;

    public final ArrayList pageFragments = new ArrayList<>();

    public PendingOperation pendingOperation;

    // 10 shows the text popup; any other type opens the contact info dialog
    public int tabType = 10;

    /**
     * Keeps the context only when it is a CameraActivity; otherwise activity stays null, and
     * onViewCreated, onContactSelected and onContactItemClick then do nothing.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CameraActivity) {
            activity = (CameraActivity) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach find no activity and return early.
        activity = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.result_layout;
    }

    /**
     * Release order matters. Queued speech is cleared and stopped inside a try, so a failure there
     * still lets shutdown run. The controller's references are then dropped, so the next selection
     * builds a fresh ContactPopup and SpeechController.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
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
                speech.progressView = null;
                speech.speakButton = null;
                popup.speechController = null;
            }
            popup.activity = null;
            popupController = null;
        }
        if (adController != null) {
            // Destroyed and dropped, so onPause and onResume skip it until a new view creates
            // another controller.
            adController.destroy();
            adController = null;
        }
        activity = null;
    }

    /**
     * The banner is paused only when onViewCreated created an ad controller.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (adController != null) adController.delegate.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Mirrors onPause: only a controller created for the current view is resumed.
        if (adController != null) adController.resume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        // The child manager is kept for the info dialogs shown from the default branch of
        // onContactSelected.
        fragmentManager = getChildFragmentManager();
        // Covers a view created again after onDestroyView cleared activity while the fragment is
        // still hosted by a CameraActivity.
        if (activity == null && getActivity() instanceof CameraActivity) {
            activity = (CameraActivity) getActivity();
        }
        if (activity != null) {
            ViewGroup mainLayout = rootView.findViewById(R.id.resultLayout);

            // These views are looked up inside the result layout and are set only when an activity
            // is held; onContactItemClick later uses pageContainer.
            bottomTab = mainLayout.findViewById(R.id.resultBottomLayout);
            pageContainer = mainLayout.findViewById(R.id.resultContent);

            bottomTab.setListener(this);

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            final String FIRST_TIME_RESULT = "FIRST_TIME_RESULT";
            // The default of true shows the tip on the very first result. The flag is written
            // false right after the read, so later views skip the tip. apply writes to disk
            // asynchronously, but the in-memory value changes at once.
            boolean isFirst = preferences.getBoolean(FIRST_TIME_RESULT, true);
            preferences.edit().putBoolean(FIRST_TIME_RESULT, false).apply();

            if (isFirst) {
                String message = activity.getString(R.string.tip_result_select_text);
                TipHelper.show(mainLayout, message);
            }

            AdView mAdView = mainLayout.findViewById(R.id.googleResultAdView);
            // Ad setup happens only when the layout contains the ad view; otherwise adController
            // stays null and onPause and onResume skip it.
            if (mAdView != null) {
                adController = new AdController(mAdView);
                // The load action receives the same controller that runs it.
                adController.loadAd(new AdLoadAction(adController));
            }

            // The layout is made visible only after the tabs, the tip and the ad are set up.
            mainLayout.setVisibility(View.VISIBLE);
            // Animates the bottom tab's translationY to 0 over 500 ms with the shared decelerating
            // interpolator.
            bottomTab.animate().translationY(0).setDuration(500)
                    .setInterpolator(INTERPOLATOR)
                    .start();

            if (result != null) {
                ResultBottomTab tab = bottomTab;
                // Phones and URLs are read from lazy values, so this first access may compute
                // them; emails come from a getter.
                int phoneCount = ((List) result.lazyPhoneNumbers.getValue()).size();
                int emailCount = result.getEmails().size();
                int urlCount = ((List) result.lazyUrls.getValue()).size();
                // Each tab shows its count as a badge when the count is positive and is removed
                // from layout when it is zero. For example, 0 emails hides the email tab.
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
                    tab.linkTab.setVisibility(View.VISIBLE);
                    tab.linkTab.setBadgeCount(urlCount);
                } else {
                    tab.linkTab.setVisibility(View.GONE);
                }
                // The contact tab badge is 0 only when there are no phones, emails or URLs.
                // Otherwise it is 1, e.g. 2 phones and 0 emails gives 1.
                if (phoneCount <= 0 && emailCount <= 0 && urlCount <= 0) {
                    tab.contactTab.setBadgeCount(0);
                } else {
                    tab.contactTab.setBadgeCount(1);
                }
            }
        }

    }

    @Override
    public final void onContactSelected(int x, int y, ArrayList selectedBlock) {
        final CameraActivity a = activity;
        // Selections are ignored while no CameraActivity is held, that is, before attach or after
        // the view is destroyed.
        if (a == null) return;
        // Created on the first selection of each view and reused after that.
        if (popupController == null) {
            popupController = new ContactPopup(a, (ViewGroup) rootView.findViewById(R.id.popupRootView));
        }
        // Fragment type 10 goes through the popup, whose own pendingAction then picks between
        // inline text and the info dialog.
        switch (tabType) {
            case 10:
                RegionController regionController = a.regionViewController;
                View regionContainer = regionController.regionContainer;
                if (result != null) {
                    ContactPopup popup = popupController;
                    // The point shifts the selection by the region container's left and top
                    // padding. For example, x 100 with a left padding of 16 gives 116.
                    Point point = new Point(
                            regionContainer.getPaddingLeft() + x,
                            regionContainer.getPaddingTop() + y
                    );
                    Objects.toString(selectedBlock);
                    // Recreated here if onDestroyView cleared it.
                    if (popup.speechController == null) {
                        popup.speechController = new SpeechController(popup.activity, popup.speakIcon, popup.speakProgress);
                    }
                    // Speaking is reset to false before the new text replaces any earlier one.
                    popup.speechController.setSpeaking(false);
                    String text = TextHelper.join(selectedBlock);
                    // The popup takes the result's locale as the language for this text.
                    popup.language = result.locale;
                    int popupType = popup.pendingAction;
                    if (popupType == 10) {
                        // Empty or null joined text hides the popup content instead of showing it
                        // blank.
                        boolean empty = TextUtils.isEmpty(text);
                        View popupView = popup.contentView;
                        if (!empty) {
                            // The touch point is stored before updatePosition runs, and
                            // updatePosition runs only once the content is visible.
                            popup.touchPoint = point;
                            popup.textView.setText(text);
                            popup.stopEditing();
                            popupView.setVisibility(View.VISIBLE);
                            popup.updatePosition();
                        } else {
                            popupView.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other pendingAction opens the info dialog. The joined text and that
                        // action go in as arguments, the popup is the listener, the dialog is
                        // shown on the activity's manager, and then the popup is dismissed.
                        ContactInfoDialog infoDialog = new ContactInfoDialog();
                        Bundle args = new Bundle();
                        args.putString("info", text);
                        args.putInt("tag", popupType);
                        infoDialog.setArguments(args);
                        // Cancelable is turned off on the fragment and on any dialog that already
                        // exists. Before show, getDialog returns null, so the fragment flag is
                        // what normally applies.
                        infoDialog.setCancelable(false);
                        Dialog dialog = infoDialog.getDialog();
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }
                        infoDialog.listener = popup;
                        infoDialog.show(popup.activity.getSupportFragmentManager(), "contact_select_info_dialog");
                        popup.dismiss();
                    }
                }
                break;
            default:
                // Nothing is shown once onDestroyView has cleared the fragment manager.
                if (fragmentManager != null) {
                    String info = TextHelper.join(selectedBlock);
                    // Here the tag is the fragment's tabType, a ResultDialogListener bound to this
                    // fragment receives the outcome, and the child manager shows the dialog.
                    ContactInfoDialog infoDialog = new ContactInfoDialog();
                    Bundle args = new Bundle();
                    args.putString("info", info);
                    args.putInt("tag", tabType);
                    infoDialog.setArguments(args);
                    infoDialog.setCancelable(false);
                    Dialog dialog = infoDialog.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }
                    infoDialog.listener = new ResultDialogListener(this);
                    infoDialog.show(fragmentManager, "contact_select_info_dialog");
                }
                break;
        }
    }

    @Override
    public final void onSelectionDismissed() {
        // Does nothing when no popup has been built yet or onDestroyView has released it.
        if (popupController != null) {
            popupController.dismiss();
        }
    }

    @Override
    public final void onContactItemClick(int tabType, ContactInfo item) {
        final CameraActivity a = activity;
        if (a == null) return;
        // Hides the page content and stores the type. The next onContactSelected then opens the
        // info dialog for that type, unless the type is 10.
        pageContainer.setVisibility(View.GONE);
        this.tabType = tabType;
        // The toast text is the prompt string, a space, and the label for the chosen type.
        Toast.makeText(a,
                a.getString(R.string.contact_select_pre_toast) + " " + RxHelper.contactLabel(a, tabType),
                Toast.LENGTH_LONG).show();
    }
}
