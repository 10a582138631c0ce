package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syravex.vision.textscanner.Host.HAS_RESULT;
import static com.syravex.vision.textscanner.Host.PREVIEW;
import static com.syravex.vision.textscanner.Host.REGION_IDLE;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseLedger;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;
import com.syravex.vision.textscanner.features.propackage.ProPackagesActivity;
import com.syravex.vision.textscanner.features.propackage.purchasehistory.PurchaseHistoryActivity;
import com.syravex.vision.textscanner.features.setting.SettingActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MoreAppsDialog;
import unnamed.PreferenceManagerHelper;
import unnamed.ProductItem;
import unnamed.PurchaseInfo;

/**
 * Pro packages, purchase history, restore, banner, tips, back and exit;
 * then the rules they rest on. The billing stand-in answers unpaid and the licence key is empty,
 * so only what RxHelper.validatePublicKey itself lets through counts as a purchase. No test presses
 * back where the code would exit (RxHelper.exitApp ends the process).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProAndPromptsTest {

    private static final long DAY = 86_400_000L;
    private static final String[] PAGE = {"TEXT", "BLUE MOON"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManagerHelper.getPreferences(app);

    @After
    public void reset() throws Exception {
        System.clearProperty(BillingClient.CATALOGUE_PROPERTY);
        PurchaseLedger.clear();
        Host.resetDatabase();
    }

    /** Settings' pro entry opens the packages; the catalogue's products are listed, a buy ends unpaid. */
    @Test
    public void proPackagesListCatalogueAndBuyEndsUnpaid() throws Exception {
        catalogue();
        ProPackagesActivity screen = proPackages();
        assertEquals(View.GONE, screen.proStateView.rootView.getVisibility());
        RecyclerView list = laidOut(screen.productList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Pro, one month", Host.text(Host.row(list, 0), R.id.tvProductName));
        assertEquals("$1.99", Host.text(Host.row(list, 0), R.id.tvProductPrice));
        assertEquals("No ads, for good", Host.text(Host.row(list, 1), R.id.tvProductDescription));
        assertEquals("Pro subscription", Host.text(screen.subscriptionView.itemView, R.id.tvProductName));
        assertEquals("$0.99", Host.text(screen.subscriptionView.itemView, R.id.tvProductPrice));
        assertEquals(View.GONE, screen.packageStateView.rootView.getVisibility());

        Host.row(list, 1).performClick();
        assertEquals("ads_free_1", screen.billingManager.pendingProductId);   // its flow started
        Host.idle();
        screen.subscriptionView.itemView.performClick();
        assertEquals("pro_monthly_1", screen.billingManager.pendingProductId);
        Host.idle();
        assertFalse(PreferenceManagerHelper.isPro(app));
        assertNull(ShadowDialog.getLatestDialog());   // a flow left unpaid is no error
    }

    /** The menu opens the history; it names the past purchases that pass the check. */
    @Test
    public void purchaseHistoryNamesCheckedPurchases() throws Exception {
        long now = System.currentTimeMillis();
        PurchaseLedger.record("ads_free_1", BillingClient.ProductType.INAPP, now);
        PurchaseLedger.record("android.test.purchased", BillingClient.ProductType.INAPP, now);
        ProPackagesActivity packages = proPackages();
        shadowOf(packages).clickMenuItem(R.id.itemPurchaseHistory);
        PurchaseHistoryActivity history = Host.start(shadowOf(packages).getNextStartedActivity());
        RecyclerView list = laidOut(history.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("android.test.purchased", Host.text(Host.row(list, 0), R.id.tvProductName));
    }

    /** The history's error path: the store service drops before it answers, the error toast shows. */
    @Test
    public void purchaseHistoryErrorShowsToast() throws Exception {
        ActivityController<PurchaseHistoryActivity> history = Robolectric.buildActivity(PurchaseHistoryActivity.class,
                new Intent(app, PurchaseHistoryActivity.class)).create();
        history.get().billingHelper.billingClient.endConnection();
        history.start().resume();
        Host.idle();
        assertEquals("Error loading purchase history", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.get().adapter.getItemCount());
    }

    /** A pro user whose purchase is gone is reset when the settings check the store again. */
    @Test
    public void restoreResetsProWhenNothingIsOwned() throws Exception {
        PreferenceManagerHelper.setPro(app, true);
        SettingActivity settings = Host.start(new Intent(app, SettingActivity.class));
        assertFalse(PreferenceManagerHelper.isPro(app));
        assertEquals(app.getString(R.string.pref_go_pro_permanent_summary),
                Host.preference(settings, R.string.pref_key_pro_packages).getSummary().toString());
    }

    /**
     * The pro state from owned / none: purchases recorded without a valid signature (pro, ads-free,
     * the subscription) do not keep a pro user pro, nor does the test product that the check itself
     * lets through (it is no pro product); the packages screen lists them unowned. A promo user
     * with nothing owned stays pro.
     */
    @Test
    public void proStateComesOnlyFromCheckedPurchases() throws Exception {
        long now = System.currentTimeMillis();
        PurchaseLedger.record("pro_monthly", BillingClient.ProductType.INAPP, now);
        PurchaseLedger.record("ads_free_1", BillingClient.ProductType.INAPP, now - DAY);
        PurchaseLedger.record("pro_monthly_1", BillingClient.ProductType.SUBS, now);
        PurchaseLedger.record("android.test.purchased", BillingClient.ProductType.INAPP, now);
        PreferenceManagerHelper.setPro(app, true);
        Host.startApp();
        assertFalse(PreferenceManagerHelper.isPro(app));

        catalogue();
        ProPackagesActivity screen = proPackages();
        assertEquals(View.GONE, screen.proStateView.rootView.getVisibility());
        RecyclerView list = laidOut(screen.productList);
        assertEquals(View.GONE, Host.row(list, 0).findViewById(R.id.ivOwned).getVisibility());
        assertEquals(View.VISIBLE, screen.subscriptionView.itemView.getVisibility());

        PreferenceManagerHelper.setPro(app, true);
        prefs.edit().putBoolean(app.getString(R.string.pref_is_promo), true).commit();
        Host.start(new Intent(app, SettingActivity.class));
        assertTrue(PreferenceManagerHelper.isPro(app));
    }

    /**
     * A product click: not owned (an unsigned purchase of it included) starts the flow at once; an
     * owned row (the check lets no product of the list through, so the row is marked as
     * updateSubscriptionState marks it) asks first; "buy again" shows progress until the flow ends
     * unpaid.
     */
    @Test
    public void ownedProductAsksBeforeBuyingAgain() throws Exception {
        catalogue();
        PurchaseLedger.record("pro_monthly", BillingClient.ProductType.INAPP, System.currentTimeMillis());
        ProPackagesActivity screen = proPackages();
        RecyclerView list = laidOut(screen.productList);
        Host.row(list, 0).performClick();
        Host.idle();
        assertNull(ShadowDialog.getLatestDialog());

        ProductItem item = (ProductItem) screen.adapter.getItem(0);
        item.purchaseInfo = new PurchaseInfo(PurchaseLedger.record("pro_monthly", BillingClient.ProductType.INAPP, 0L));
        screen.adapter.notifyItemChanged(0);
        list = laidOut(list);
        assertEquals(View.VISIBLE, Host.row(list, 0).findViewById(R.id.ivOwned).getVisibility());
        Host.row(list, 0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pro_already_owned_item), title(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // up to the button's click (the progress shows), not yet the flow's end
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == confirm; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Host.idle();
        assertFalse(progress.isShowing());
        assertFalse(PreferenceManagerHelper.isPro(app));
    }

    /** The banner: loaded for a user who is not pro and hidden when no ad comes; never loaded for pro. */
    @Test
    public void bannerLoadsAndHidesUnlessPro() throws Exception {
        ActivityController<CameraActivity> camera = Host.cameraScreen().create();
        View banner = camera.get().findViewById(R.id.googleBannerAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        camera.start().resume().visible();
        Host.idle();
        assertEquals(View.GONE, banner.getVisibility());
        camera.pause().stop().destroy();

        PreferenceManagerHelper.setPro(app, true);
        prefs.edit().putBoolean(app.getString(R.string.pref_is_promo), true).commit();
        camera = Host.cameraScreen().create();
        assertEquals(View.GONE, camera.get().findViewById(R.id.googleBannerAdView).getVisibility());
    }

    /**
     * The tips button shows the camera tip and goes away; the captured region brings the
     * tip panel, expanded the first time (seen then stored); back slides it out; the next capture
     * shows it collapsed.
     */
    @Test
    public void tipsShowAndHide() throws Exception {
        CameraActivity screen = Host.startApp();
        View button = screen.findViewById(R.id.ivShowTips);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        PopupWindow bubble = shadowOf(app).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(app.getString(R.string.tip_camera), ((TextView) bubble.getContentView()).getText().toString());
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(prefs.getBoolean("show_camera_tip_button", true));

        Host.capture(screen, Host.textImage(640, 480, PAGE));
        assertEquals(View.VISIBLE, screen.tipController.panel.getVisibility());
        assertEquals(View.VISIBLE, screen.tipController.tipText.getVisibility());
        assertTrue(prefs.getBoolean("tip_region_seen", false));
        screen.onBackPressed();
        Host.run(screen, 600);
        assertEquals(View.INVISIBLE, screen.tipController.panel.getVisibility());

        Host.capture(screen, Host.textImage(640, 480, PAGE));
        assertEquals(View.VISIBLE, screen.tipController.panel.getVisibility());
        assertEquals(View.GONE, screen.tipController.tipText.getVisibility());
    }

    /**
     * Back closes the result to the preview; at the preview the first back on a fresh
     * install offers the rating; within 3 days of it the next one arms the exit and says so.
     */
    @Test
    public void backClosesResultThenAsksBeforeExit() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        CameraActivity screen = Host.startApp();
        Host.capture(screen, Host.textImage(640, 480, PAGE));
        Host.tapImage(screen);
        Host.until(screen, () -> screen.captureState == HAS_RESULT);
        screen.onBackPressed();
        assertEquals(PREVIEW, screen.captureState);
        assertFalse(screen.resultFragment != null && screen.resultFragment.isAdded());

        screen.onBackPressed();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rate_title), title(rating));
        assertNull(ShadowToast.getTextOfLatestToast());
        rating.cancel();

        screen.onBackPressed();
        assertEquals(app.getString(R.string.press_back_exit), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The back order: region edit is left first, then the region goes back to the preview; at the
     * preview (rating already asked) a press arms the exit with its toast; after 2 s a press only
     * arms it again.
     */
    @Test
    public void backOrderAndTwoSecondWindow() throws Exception {
        prefs.edit().putBoolean("rta_opt_out", true).commit();
        CameraActivity screen = Host.startApp();
        Host.capture(screen, Host.textImage(640, 480, PAGE));
        Host.drag(screen.regionViewController.regionSelector, 10, 45, 200, 120);
        assertTrue(screen.regionViewController.regionSelector.settings.editing);
        screen.onBackPressed();
        assertFalse(screen.regionViewController.regionSelector.settings.editing);
        assertEquals(REGION_IDLE, screen.captureState);
        screen.onBackPressed();
        assertEquals(PREVIEW, screen.captureState);
        assertEquals(0, ShadowToast.shownToastCount());

        screen.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.press_back_exit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        screen.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * The exit prompt: the more-apps list comes first (not for pro, not after opting out), then the
     * rating, again more than 3 days after it was last shown, never after rating (rate opens the
     * store page); then the exit toast.
     */
    @Test
    public void exitPromptChoice() throws Exception {
        Host.device();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        prefs.edit().putInt("last_app_version", version).commit();
        MoreAppLocalData other = new MoreAppLocalData();
        other.packageName = "org.example.notes";
        other.title = "Notes";
        Host.offMainThread(() -> {
            App.getDatabase().moreAppsDao().insertAll(Collections.singletonList(other));
            return null;
        });
        PreferenceManagerHelper.setPro(app, true);
        prefs.edit().putBoolean(app.getString(R.string.pref_is_promo), true).commit();
        CameraActivity screen = Host.startApp();

        screen.onBackPressed();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rate_title), title(rating));
        rating.cancel();
        PreferenceManagerHelper.setPro(app, false);
        screen.onBackPressed();
        Host.idle();
        DialogFragment moreApps = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(moreApps instanceof MoreAppsDialog);
        RecyclerView apps = laidOut(moreApps.getDialog().findViewById(R.id.rcv));
        assertEquals("Notes", Host.text(Host.row(apps, 0), R.id.tvTitle));
        ((CheckBox) moreApps.getDialog().findViewById(R.id.checkBox)).setChecked(true);
        ((AlertDialog) moreApps.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(prefs.getBoolean("more_app_opt_out_dialog", false));
        prefs.edit().putLong("rta_last_shown", System.currentTimeMillis() - 4 * DAY).commit();   // days later
        screen.onBackPressed();
        rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        prefs.edit().putLong("rta_last_shown", System.currentTimeMillis() - 4 * DAY).commit();
        screen.onBackPressed();
        assertEquals(app.getString(R.string.press_back_exit), ShadowToast.getTextOfLatestToast());
    }

    // --- the program's own starts and a user's touches

    /** The settings screen as the camera opens it; its pro entry tapped starts the packages screen. */
    private ProPackagesActivity proPackages() throws Exception {
        SettingActivity settings = Host.start(new Intent(app, SettingActivity.class));
        Host.tapSetting(settings, app.getString(R.string.pref_key_pro_packages));
        return Host.start(shadowOf(settings).getNextStartedActivity());
    }

    private void catalogue() throws Exception {
        System.setProperty(BillingClient.CATALOGUE_PROPERTY, Host.jsonFile("catalogue", "["
                + "{\"productId\": \"pro_monthly\", \"type\": \"inapp\", \"title\": \"Pro, one month (Scanner)\", \"description\": \"All of it for a month\", \"price\": \"$1.99\"},"
                + "{\"productId\": \"ads_free_1\", \"type\": \"inapp\", \"title\": \"No ads\", \"description\": \"No ads, for good\", \"price\": \"$2.99\"},"
                + "{\"productId\": \"ads_free_2\", \"type\": \"inapp\", \"title\": \"No ads, plus\", \"description\": \"No ads, and thanks\", \"price\": \"$4.99\"},"
                + "{\"productId\": \"pro_monthly_1\", \"type\": \"subs\", \"title\": \"Pro subscription\", \"description\": \"Pro while it runs\", \"price\": \"$0.99\"}"
                + "]").getPath());
    }

    private static RecyclerView laidOut(View list) {
        Host.idle(100);
        return (RecyclerView) list;
    }

    private static String title(AlertDialog dialog) {
        return Host.text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }
}
