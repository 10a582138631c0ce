package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.history.HistoryActivity;
import com.syravex.vision.textscanner.features.history.text.HistoryAdapter;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.disposables.Disposable;

import unnamed.OcrSaveTask;
import unnamed.PreferenceManagerHelper;
import unnamed.RecognitionResult;
import unnamed.ScanItem;
import unnamed.TextBlock;

/**
 * History: results stored as the camera screen stores a recognised result,
 * listed, enabled, deleted and re-opened through the screens the program starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    private static final long DAY = 86_400_000L;

    private CameraActivity camera;
    /** Scan times (= ids) of the three results, stored in this order: oldest, newest, middle. */
    private long oldest, newest, middle;
    /** The intent the camera screen started the history screen with. */
    private Intent historyIntent;

    @Before
    public void startCamera() throws Exception {
        Host.resetDatabase();
        camera = Host.startApp();
        newest = System.currentTimeMillis() - 60_000L;
        oldest = newest - 2 * DAY;
        middle = newest - DAY;
    }

    @After
    public void resetDatabase() {
        Host.resetDatabase();
    }

    /** A recognised result of these lines (one block each), saved as a finished scan is saved. */
    private RecognitionResult scan(long id, int orientation, String... lines) throws Exception {
        Bitmap image = Host.textImage(200, 100, lines);
        List<ScanItem> blocks = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            TextBlock block = new TextBlock();
            block.description = lines[i];
            block.language = "de";
            block.boundingBox = new Rect(10, 10 + 40 * i, 190 - 20 * i, 40 + 40 * i);
            Rect r = block.boundingBox;
            block.points.add(new Point(r.left, r.top));
            block.points.add(new Point(r.right, r.top));
            block.points.add(new Point(r.right, r.bottom));
            block.points.add(new Point(r.left, r.bottom));
            blocks.add(block);
            text.append(lines[i]).append('\n');
        }
        RecognitionResult result = new RecognitionResult(id, image, image, orientation,
                new Rect(0, 0, 200, 100), text.toString(), "de", null, blocks);
        Disposable save = new OcrSaveTask(camera.presenter, result).get();
        Host.until(camera, save::isDisposed);
        return result;
    }

    /** The three results; gives the newest. */
    private RecognitionResult storeThree() throws Exception {
        scan(oldest, 0, "Oldest note");
        RecognitionResult result = scan(newest, 90, "Newest note", "second line");
        scan(middle, 0, "Middle note");
        return result;
    }

    /** The history button of the camera menu: HistoryActivity for request 15, started. */
    private HistoryActivity openHistory() throws Exception {
        camera.findViewById(R.id.historyButton).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(15, sent.requestCode);
        historyIntent = sent.intent;
        HistoryActivity history = Host.start(sent.intent);
        Host.until(history, () -> history.historyFragment.progressBar.getVisibility() == View.GONE);
        return history;
    }

    private static List<String> rowTexts(HistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.rcv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(Host.text(list.getChildAt(i), R.id.previewTextView));
        }
        return texts;
    }

    private static HistoryAdapter.HistoryViewHolder row(HistoryActivity history, int position) {
        RecyclerView list = history.findViewById(R.id.rcv);
        return (HistoryAdapter.HistoryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The ids of the stored rows. */
    private static List<Long> storedIds() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (HistoryModel row : Host.offMainThread(() -> App.getDatabase().historyDao().getAll())) {
            ids.add(row.id);
        }
        return ids;
    }

    // The stored results are listed newest first, each with its thumbnail, text and
    // scan time, and the toolbar counts them.
    @Test
    public void historyListsStoredResultsNewestFirst() throws Exception {
        storeThree();
        HistoryActivity history = openHistory();

        assertEquals(List.of("Newest note\nsecond line\n", "Middle note\n", "Oldest note\n"), rowTexts(history));
        assertEquals("(3)", history.countView.getText().toString());
        Host.until(history, () -> row(history, 0).historyImage.getDrawable() != null);
        assertTrue(((BitmapDrawable) row(history, 0).historyImage.getDrawable()).getBitmap().getWidth() < 50);
        assertTrue(row(history, 2).timeText.getText().toString().startsWith(
                new SimpleDateFormat("dd/MM/yyyy").format(new Date(oldest))));
    }

    // With history off, finished scans are not stored, the empty screen offers the enable
    // button; its click turns history on (toast), and the next scan is stored.
    @Test
    public void enableHistoryGatesStoring() throws Exception {
        PreferenceManagerHelper.getPreferences(camera).edit()
                .putBoolean(camera.getString(R.string.pref_key_history), false).apply();
        storeThree();
        assertTrue(storedIds().isEmpty());
        assertFalse(new File(camera.getFilesDir(), "history/" + newest + ".jpg").exists());

        HistoryActivity history = openHistory();
        View enable = history.findViewById(R.id.btnEnableHistory);
        assertEquals(View.VISIBLE, enable.getVisibility());
        assertEquals("", history.countView.getText().toString());

        enable.performClick();
        Host.idle();
        assertTrue(PreferenceManagerHelper.getPreferences(camera)
                .getBoolean(camera.getString(R.string.pref_key_history), false));
        assertEquals("History enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, enable.getVisibility());

        scan(middle, 0, "Middle note");
        assertEquals(List.of(middle), storedIds());
    }

    // The ticked rows go from the database, their image files from the disk and the rows
    // from the list; the unticked row, its file and the count stay right. No tick deletes nothing.
    @Test
    public void deleteRemovesTickedRowsAndTheirImages() throws Exception {
        storeThree();
        HistoryActivity history = openHistory();
        File folder = new File(camera.getFilesDir(), "history");

        history.findViewById(R.id.llDelete).performClick();
        Host.idle();
        assertEquals(List.of(newest, middle, oldest), storedIds());

        row(history, 0).checkBox.performClick();
        row(history, 2).checkBox.performClick();
        history.findViewById(R.id.llDelete).performClick();
        Host.until(history, () -> history.historyFragment.items.size() == 1);

        assertEquals(List.of(middle), storedIds());
        assertFalse(new File(folder, newest + ".jpg").exists());
        assertFalse(new File(folder, oldest + ".jpg").exists());
        assertTrue(new File(folder, middle + ".jpg").exists());
        assertEquals(List.of("Middle note\n"), rowTexts(history));
        assertEquals("(1)", history.countView.getText().toString());
        assertFalse(row(history, 0).checkBox.isChecked());
    }

    // A tapped row goes back to the camera screen (request 15) with its id; the camera
    // screen shows the stored result again: text, locale, orientation, image and every box read
    // back from the stored JSON, in the result area's ResultFragment.
    @Test
    public void reopenedRowShowsItsStoredResult() throws Exception {
        RecognitionResult saved = storeThree();
        HistoryActivity history = openHistory();

        row(history, 0).layoutRoot.performClick();
        ShadowActivity shadow = shadowOf(history);
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(newest, data.getLongExtra("history", 0L));

        shadowOf(camera).receiveResult(historyIntent, Activity.RESULT_OK, data);
        // the scan over the result ends once the window has drawn it
        Host.until(camera, () -> camera.resultFragment != null && camera.resultFragment.isAdded());

        RecognitionResult shown = camera.presenter.result;
        assertSame(shown, camera.resultFragment.result);
        assertEquals(newest, shown.requestId);
        assertEquals(saved.content, shown.content);
        assertEquals("de", shown.locale);
        assertEquals(90, shown.orientation);
        assertEquals(200, shown.originalImage.getWidth());
        assertEquals(100, shown.originalImage.getHeight());
        assertEquals(2, shown.items.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(saved.items.get(i).getValue(), shown.items.get(i).getValue());
            assertEquals(saved.items.get(i).getBoundingBox(), shown.items.get(i).getBoundingBox());
        }
    }
}
