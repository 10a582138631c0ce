/*
 * These Robolectric tests drive the camera activity's result screen the way a user would. scan()
 * renders two text lines, feeds them to Host's camera as a capture and taps the picture so real
 * recognition runs. show() instead hands a built recognition result straight to the presenter.
 * Both end in awaitResult(), which waits for the result fragment and stores it in the result
 * field. Tests then work through the tab bar, the shown page and the line popup, and check started
 * intents, the clipboard, toasts, analytics events and history rows. The screen and result fields
 * are shared, so each test must call scan(), or Host.startApp() followed by show(), before using
 * them.
 */
package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syravex.vision.textscanner.Host.HAS_RESULT;
import static com.syravex.vision.textscanner.Host.PREVIEW;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;
import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContactPopup;
import unnamed.OcrResult;
import unnamed.OcrResultConsumer;
import unnamed.RecognitionResult;
import unnamed.ResultFragment;
import unnamed.ScanItem;
import unnamed.TextBlock;
import unnamed.TextExtractor;

/**
 * The result screen: two printed lines holding a phone number, an e-mail
 * address and a link are photographed, the captured picture is tapped and recognised (tesseract),
 * and the result is used as a user would. Then the rules the jobs rest on, on results handed to
 * the presenter as the recogniser hands them on. Robolectric draws nothing by itself, and the scan
 * ends only once the region view has drawn the result, so Host.until() draws the window as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {

    /**
     * LINE1 and LINE2 are the printed text; PHONE, MAIL and LINK are the substrings the extractor
     * should report from them, one of each, which is why every badge in
     * tabsShowTheItemsWithTheirCounts reads 1.
     */
    static final String LINE1 = "Call +1 555 123 4567 or john@example.com", LINE2 = "See www.example.org/info today";
    static final String PHONE = "+1 555 123 4567", MAIL = "john@example.com", LINK = "www.example.org/info";

    /**
     * Set by scan() or Host.startApp() at the start of each test.
     */
    CameraActivity screen;
    /**
     * Set only by awaitResult(); a later result replaces it, so badgeCounts reads result.bottomTab
     * again after the second show().
     */
    ResultFragment result;

    @After
    public void resetDatabase() {
        // Edits write history rows, so the database is reset after every test and the next test
        // starts without the previous test's rows.
        Host.resetDatabase();
    }

    // Each tab shows its items in the container, with its count; back goes step by step.
    @Test
    public void tabsShowTheItemsWithTheirCounts() throws Exception {
        scan();
        // The first result opens a tip popup; the latest popup window of the application is read
        // to check that it shows the select-text tip.
        TextView tip = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(screen.getString(R.string.tip_result_select_text), tip.getText().toString());
        ResultBottomTab tabs = result.bottomTab;
        // The contact tab's badge is 1 whenever contact data was found; the other three each count
        // one item here.
        for (View tab : Arrays.asList(tabs.phoneTab.badge, tabs.emailTab.badge, tabs.linkTab.badge, tabs.contactTab.badge)) {
            assertEquals("1", ((TextView) tab).getText().toString());
        }
        tabs.phoneTab.performClick();
        assertEquals(View.VISIBLE, result.pageContainer.getVisibility());
        assertEquals(Arrays.asList(PHONE), rows());
        tabs.emailTab.performClick();
        assertEquals(Arrays.asList(MAIL), rows());
        tabs.linkTab.performClick();
        assertEquals(Arrays.asList(LINK), rows());
        tabs.contactTab.performClick();
        assertTrue(text(R.id.contactNumberEditText).contains(PHONE));
        assertTrue(text(R.id.contactEmailEditText).contains(MAIL));
        assertTrue(text(R.id.contactWebsiteEditText).contains(LINK));
        tabs.allTab.performClick();
        // Compared after trim(), so only the two lines joined by a newline have to match.
        assertEquals(LINE1 + "\n" + LINE2, text(R.id.resultEditText).trim());

        // Back works in two steps: the first close only hides the page and keeps HAS_RESULT, and
        // the second removes the result fragment and returns to PREVIEW.
        tabs.closeButton.performClick();
        assertEquals(View.GONE, result.pageContainer.getVisibility());
        assertEquals(HAS_RESULT, screen.captureState);
        tabs.closeButton.performClick();
        // Host.idle() lets the pending fragment removal run; without it resultFragment would still
        // be set.
        Host.idle();
        assertNull(screen.resultFragment);
        assertEquals(PREVIEW, screen.captureState);
    }

    // The all-text page copies, shares, translates, reverses, edits (saved) and rates.
    @Test
    public void allTextActions() throws Exception {
        scan();
        result.bottomTab.allTab.performClick();
        String all = text(R.id.resultEditText);
        click(R.id.resultCopyButton);
        assertEquals(all, clipboard());
        click(R.id.resultShareButton);
        // The share button starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(all, share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.resultTranslateButton);
        Intent translate = started();
        // Translate is started directly in Google Translate's package, with the text in EXTRA_TEXT
        // and the source language under "from".
        assertEquals("com.google.android.apps.translate", translate.getComponent().getPackageName());
        assertEquals(all, translate.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("en", translate.getStringExtra("from"));
        // A device that checks its apps and has a store, but no Translate: the store page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws as on a
        // device. Registering a store activity for market: URIs makes the fallback resolvable
        // while the Translate package stays absent.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(store, market);
        click(R.id.resultTranslateButton);
        assertEquals("market://details?id=com.google.android.apps.translate", started().getDataString());
        // Turned off again so the later buttons start their intents without a resolution check.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(R.id.resultReverseButton);
        assertEquals(MAIL + " or 4567 123 555 +1 Call \ntoday " + LINK + " See \n", text(R.id.resultEditText));
        click(R.id.resultReverseButton);
        assertEquals(all, text(R.id.resultEditText));

        // The content changes at once, but the history row is written off the main thread, so
        // historyPreview polls for the new preview.
        edit("Edited text");
        assertEquals("Edited text", result.result.content);
        assertEquals("Edited text", historyPreview(result.result.requestId, "Edited text"));

        // Thumbs-up logs a result_feedback event and shows a thank-you toast.
        click(R.id.resultThumbUpButton);
        assertEquals("result_feedback", Host.lastEvent().name);
        assertEquals(screen.getString(R.string.result_feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    // A tap on a line of the result opens the popup with the actions its text allows.
    @Test
    public void tapOnTextOffersItsActions() throws Exception {
        scan();
        tapLine(0);
        ContactPopup popup = result.popupController;
        assertEquals(View.VISIBLE, popup.contentView.getVisibility());
        assertEquals(LINE1, popup.textView.getText().toString());
        // LINE1 holds a phone and a mail but no link, so call, SMS and e-mail are shown and the
        // link is hidden; add-contact is shown because at least one is.
        assertVisible(popup, true, true, false);
        popup.callView.performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The tel: URI keeps the number exactly as printed, spaces included.
        assertEquals("tel:" + PHONE, call.getDataString());
        popup.smsView.performClick();
        assertEquals("sms:" + PHONE, started().getDataString());
        popup.emailView.performClick();
        assertEquals("mailto:" + MAIL, started().getDataString());
        // Search, copy, share, speak and translate are reached by view id inside the popup's
        // content view.
        popupClick(R.id.tvSearch);
        Intent search = started();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals(LINE1, search.getStringExtra("query"));
        popupClick(R.id.tvCopy);
        assertEquals(LINE1, clipboard());
        popupClick(R.id.tvShare);
        // Share again goes through a chooser, so the text sits in the wrapped EXTRA_INTENT.
        assertEquals(LINE1, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        popupClick(R.id.speakLayout);
        // The spoken text is read from Robolectric's shadow of the popup's TextToSpeech.
        assertEquals(LINE1, shadowOf(popup.speechController.textToSpeech).getLastSpokenText());

        tapLine(1);
        assertEquals(LINE2, popup.textView.getText().toString());
        // LINE2 holds only a link.
        assertVisible(popup, false, false, true);
        popup.linkView.performClick();
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://" + LINK, link.getDataString());

        // The edited text decides the actions again.
        popup.editButton.performClick();
        // The first editButton click starts editing and the second ends it; the new text has a
        // number but no mail or link.
        popup.textView.setText("Ring 555 987 6543");
        popup.editButton.performClick();
        assertVisible(popup, true, false, false);
        popupClick(R.id.tvTranslate);
        assertEquals("Ring 555 987 6543", started().getStringExtra(Intent.EXTRA_TEXT));
    }

    // Add contact from the popup, the name chosen from the text; OK opens the insert screen.
    @Test
    public void addContactFillsTheInsertScreen() throws Exception {
        scan();
        tapLine(0);
        result.popupController.addContactView.performClick();
        Host.idle();
        // The contact dialog opens pre-filled with the phone found in the tapped line.
        assertTrue(((TextView) contactDialog().findViewById(R.id.contactNumberEditText)).getText().toString().contains(PHONE));
        // Tapping the name row and then a line of the result opens an info dialog that holds that
        // line's text, which can be edited before OK.
        contactDialog().findViewById(R.id.rowName).performClick();
        Host.idle();
        tapLine(1);
        // Opened from the popup, the info dialog lives in the activity's support fragment manager;
        // from the contacts tab it lives in the result fragment's child manager.
        AlertDialog info = infoDialog(screen.getSupportFragmentManager());
        EditText name = editText(info.getWindow().getDecorView());
        assertEquals(LINE2, name.getText().toString());
        name.setText("John Doe");
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // OK on the contact dialog starts the contacts insert intent with the collected fields.
        contactDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent insert = started();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("John Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals(PHONE, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals(MAIL, insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));

        // The contacts tab: a row, then a line of text for it, then its add button.
        result.bottomTab.contactTab.performClick();
        // On the contacts tab the company row is chosen, and the next tapped line fills it.
        click(R.id.rowCompany);
        tapLine(1);
        infoDialog(result.getChildFragmentManager()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(LINE2, text(R.id.contactCompanyEditText));
        click(R.id.btnAddContact);
        insert = started();
        assertEquals(LINE2, insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals(PHONE, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // The website is not a top-level extra: it is the first ContentValues in the DATA list,
        // under Website.URL.
        assertEquals(LINK, insert.<ContentValues>getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA)
                .get(0).getAsString(ContactsContract.CommonDataKinds.Website.URL));
    }

    // The extractor: phone numbers (7-15 digits, one line, no dates, the same digits once),
    // e-mail addresses, and links that are neither an address's domain nor an abbreviation.
    @Test
    public void extractorFindsPhonesMailsAndLinksOnly() {
        // Each rule has a case in this text: the mail's domain, "e.g." and "file.txt" must not
        // come back as links, and the full stop after the URL must be dropped.
        String text = "Mail a.b+c@mail.example.co.uk, see https://example.com/x?y=1.\n"
                + "Call (030) 1234-5678 or 030 1234 5678; fax +49 30 987654.\n"
                + "Dated 2019-10-12 and 12.10.2019, room 1234, code 123456, id 1234567890123456, e.g. file.txt";
        assertEquals(Arrays.asList("a.b+c@mail.example.co.uk"), TextExtractor.findEmails(text));
        assertEquals(Arrays.asList("https://example.com/x?y=1"), TextExtractor.findLinks(text));
        // "030 1234 5678" repeats the digits of "(030) 1234-5678" and is skipped. The dates are
        // dropped, and so are room 1234 and code 123456 (under 7 digits) and the 16-digit id (over
        // 15). "+49 30 987654" has 10 digits.
        assertEquals(Arrays.asList("(030) 1234-5678", "+49 30 987654"), TextExtractor.findPhoneNumbers(text));
        // Ten digits split by a newline are not joined into one number.
        assertEquals(Arrays.asList(), TextExtractor.findPhoneNumbers("555 123\n4567"));
    }

    // A tab shows its count and hides at zero; the contact tab stays, its badge 1 or none.
    @Test
    public void badgeCounts() throws Exception {
        screen = Host.startApp();
        // Two phones give badge 2; the date and the room number don't count; the e-mail and link
        // tabs hide at zero.
        show("Call 555 123 4567 or 555 765 4321", "on 2019-10-12 in room 1234");
        ResultBottomTab tabs = result.bottomTab;
        assertEquals("2", tabs.phoneTab.badge.getText().toString());
        assertEquals(View.GONE, tabs.emailTab.getVisibility());
        assertEquals(View.GONE, tabs.linkTab.getVisibility());
        assertEquals("1", tabs.contactTab.badge.getText().toString());
        // Closing and idling removes the result, so the second show() builds a new fragment.
        tabs.closeButton.performClick();
        Host.idle();
        show("Nothing to call here", "or to write to");
        tabs = result.bottomTab;
        assertEquals(View.GONE, tabs.phoneTab.getVisibility());
        assertEquals(View.VISIBLE, tabs.contactTab.getVisibility());
        // With nothing found, the contact tab stays visible but its badge is hidden.
        assertEquals(View.GONE, tabs.contactTab.badge.getVisibility());
    }

    // Reverse turns round the words of each line, and does nothing while editing; an edit is
    // saved to the history cut to 149 characters.
    @Test
    public void reverseWordsAndEditLimit() throws Exception {
        screen = Host.startApp();
        show("hello big world", "ab cd");
        result.bottomTab.allTab.performClick();
        click(R.id.resultReverseButton);
        assertEquals("world big hello \ncd ab \n", text(R.id.resultEditText));
        click(R.id.resultEditButton);   // editing starts from the recognised word order
        assertEquals("hello big world\nab cd", text(R.id.resultEditText));
        // Ending the edit saves the unreversed text as the content.
        click(R.id.resultEditButton);
        assertEquals("hello big world\nab cd", result.result.content);
        click(R.id.resultReverseButton);
        assertEquals("world big hello \ncd ab \n", text(R.id.resultEditText));
        click(R.id.resultReverseButton);
        assertEquals("hello big world\nab cd", text(R.id.resultEditText));
        // While editing, reverse leaves the text unchanged.
        click(R.id.resultEditButton);
        click(R.id.resultReverseButton);
        assertEquals("hello big world\nab cd", text(R.id.resultEditText));
        click(R.id.resultEditButton);

        // x150 is 150 'x' characters and y149 is 149 'y' characters; the history preview keeps
        // 149, so x150 is saved as 149 x's and y149 is saved unchanged.
        String x150 = new String(new char[150]).replace('\0', 'x'), y149 = x150.substring(1).replace('x', 'y');
        edit(x150);
        assertEquals(x150, result.result.content);
        assertEquals(x150.substring(1), historyPreview(result.result.requestId, x150.substring(1)));
        edit(y149);
        assertEquals(y149, historyPreview(result.result.requestId, y149));
    }

    // ---- the device and the user ----

    /** Photographs the two lines, taps the captured picture and waits for the result screen. */
    void scan() throws Exception {
        screen = Host.startApp();
        // The picture is drawn at the camera's preview size, so the capture matches what the
        // camera delivers.
        Camera.Size size = Host.camera(screen).getParameters().getPreviewSize();
        Host.capture(screen, page(size.width, size.height, LINE1, LINE2));
        Host.tapImage(screen);
        awaitResult();
        // Confirms that recognition read both lines exactly before any test relies on them.
        assertEquals(LINE1 + "\n" + LINE2, result.result.content.trim());
    }

    /** A result of these lines, handed to the presenter as the recogniser hands one on. */
    void show(String... lines) throws Exception {
        // The 640x480 image matches the region Rect below, so tapLine maps block points onto the
        // view without any offset.
        Bitmap image = page(640, 480, lines);
        ArrayList<ScanItem> items = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            TextBlock block = new TextBlock();
            block.description = lines[i];
            int top = 100 + 60 * i;
            block.points.addAll(Arrays.asList(new Point(20, top), new Point(620, top), new Point(620, top + 40),
                    new Point(20, top + 40)));
            items.add(block);
        }
        // The full text is the lines joined by newlines, matching the blocks' descriptions.
        new OcrResultConsumer(screen.presenter, 1).accept(new OcrResult.OcrSuccess(new RecognitionResult(
                System.currentTimeMillis(), image, image, 0, new Rect(0, 0, 640, 480), String.join("\n", lines),
                "en", null, items)));
        awaitResult();
    }

    void awaitResult() throws Exception {
        // Host.until keeps drawing the window until the fragment exists and the state is
        // HAS_RESULT, since the scan finishes only after the region view has drawn.
        Host.until(screen, () -> screen.resultFragment != null && screen.captureState == HAS_RESULT);
        result = screen.resultFragment;
        // Idling runs the fragment's pending work before tests touch its views.
        Host.idle();
    }

    /** Printed lines on white paper. */
    static Bitmap page(int width, int height, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // At 640x480 the text size is about 30.5, x is 20, and the baselines are 120 and about 181
        // (two text sizes apart).
        paint.setTextSize(width / 21f);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], width / 32f, height / 4f + i * paint.getTextSize() * 2, paint);
        }
        return bitmap;
    }

    /** Taps the middle of the outline drawn round line i of the result. */
    void tapLine(int i) {
        // The centre of the line's outline is found in result-image coordinates and then scaled
        // into editRegion, where the selector shows the image.
        View selector = screen.regionViewController.regionSelector;
        Rect shownIn = screen.regionViewController.regionSelector.settings.editRegion;
        List<Point> corners = ((TextBlock) result.result.items.get(i)).points;
        int x = 0, y = 0;
        for (Point p : corners) {
            x += p.x / corners.size();
            y += p.y / corners.size();
        }
        Rect of = result.result.region;
        // Multiplying before dividing keeps integer precision in the scaled position.
        Host.tap(selector, shownIn.left + x * shownIn.width() / of.width(), shownIn.top + y * shownIn.height() / of.height());
        Host.idle();
    }

    /**
     * SMS follows call because both depend on a phone; add-contact follows whether any of the
     * three kinds was found.
     */
    static void assertVisible(ContactPopup popup, boolean phone, boolean mail, boolean link) {
        assertEquals(phone, popup.callView.getVisibility() == View.VISIBLE);
        assertEquals(phone, popup.smsView.getVisibility() == View.VISIBLE);
        assertEquals(mail, popup.emailView.getVisibility() == View.VISIBLE);
        assertEquals(link, popup.linkView.getVisibility() == View.VISIBLE);
        assertEquals(phone || mail || link, popup.addContactView.getVisibility() == View.VISIBLE);
    }

    View shownPage() {
        // Returns the view of the first visible page fragment, and throws if none is visible so
        // callers fail with a clear message.
        for (Object page : result.pageFragments) {
            if (((Fragment) page).isVisible()) return ((Fragment) page).getView();
        }
        throw new AssertionError("no page shown");
    }

    List<String> rows() {
        // Idling lets the RecyclerView lay out its rows; only attached children are read.
        Host.idle();
        ViewGroup list = shownPage().findViewById(R.id.rcv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    String text(int id) {
        return Host.text(shownPage(), id);
    }

    void click(int id) {
        shownPage().findViewById(id).performClick();
        Host.idle();
    }

    void edit(String text) {
        // The edit button toggles edit mode, so the helper clicks it before and after setting the
        // text.
        click(R.id.resultEditButton);
        ((TextView) shownPage().findViewById(R.id.resultEditText)).setText(text);
        click(R.id.resultEditButton);
    }

    void popupClick(int id) {
        result.popupController.contentView.findViewById(id).performClick();
        Host.idle();
    }

    android.app.AlertDialog contactDialog() {
        // The contact dialog is a framework DialogFragment, so it is found through the framework
        // fragment manager, not the support one.
        return (android.app.AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("contact_dialog")).getDialog();
    }

    static AlertDialog infoDialog(FragmentManager manager) {
        return (AlertDialog) ((androidx.fragment.app.DialogFragment)
                manager.findFragmentByTag("contact_select_info_dialog")).getDialog();
    }

    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        // Depth-first search that returns the first EditText in the tree, or null if there is
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    String clipboard() {
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0)
                .getText().toString();
    }

    static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call returns the next one
        // started; null fails the test at once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("started intent", intent);
        return intent;
    }

    /** The preview in the result's history row once it reads as expected (the save runs on io). */
    static String historyPreview(long id, String expected) throws Exception {
        String preview = null;
        // Polls up to 100 times, sleeping 20 ms and idling between reads, about two seconds at
        // most. It returns the last preview it saw, possibly null, so the caller's assertEquals
        // shows the difference.
        for (int i = 0; i < 100 && !expected.equals(preview); i++) {
            // The row is read through Host.offMainThread, because the save itself runs off the
            // main thread.
            HistoryModel row = Host.offMainThread(() -> App.getDatabase().historyDao().getById(id));
            preview = row == null ? null : row.resultPreview;
            Thread.sleep(20);
            Host.idle();
        }
        return preview;
    }
}
