/*
 * Shows the saved scan history. onCreate inflates the layout, titles the toolbar and wires the
 * enable-history and delete buttons. It finds the ad view only when the user is not ad-free, then
 * calls loadHistory. loadHistory shows the progress bar, cancels any running HistoryLoader and
 * starts a new one, whose result and error go to OnHistoryLoaded and OnHistoryError with this
 * activity. The adapter reports item clicks and count changes back through
 * HistoryAdapter.Listener. onDestroy cancels the loader and destroys the ad view and any h
 * instances held in the adapter's rows.
 */
package com.syravex.vision.textscanner.result.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.base.BaseActivity;
import com.facebook.ads.h;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;

import unnamed.CameraPrefs;
import unnamed.DeleteClickListener;
import unnamed.DelayedAdRunnable;
import unnamed.EnableHistoryClickListener;
import unnamed.HistoryAdapter;
import unnamed.HistoryItem;
import unnamed.ItemClickTask;
import unnamed.OnHistoryError;
import unnamed.OnHistoryLoaded;
import unnamed.AsyncLoader;

@SuppressWarnings("FieldCanBeLocal")
public class HistoryActivity extends BaseActivity implements HistoryAdapter.Listener {

    /**
     * Created once per activity and posted again from each onStart while the user is not ad-free.
     */
    private final Runnable delayedAdLoader = new DelayedAdRunnable(this);

    @SuppressWarnings({"NullableProblems", "unused"})
    public RecyclerView recyclerView;
    @SuppressWarnings("NullableProblems")
    public HistoryAdapter adapter;
    @Nullable
    public List<HistoryItem> items;
    TextView countView;
    public Button enableHistoryButton;
    public ProgressBar progressBar;
    public String deleteLabel;
    public String itemLabel;

    /**
     * Stays null when the user is ad-free, which is why onResume, onPause and onDestroy check it
     * before use.
     */
    @Nullable
    public AdView adView;
    /**
     * Holds the current load; cancelLoader cancels and clears it, so a reload or onDestroy does
     * not leave an older loader running.
     */
    @Nullable
    private HistoryLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        final String title = getString(R.string.history_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        itemLabel = getString(R.string.history_item);
        deleteLabel = getString(R.string.history_delete);

        //noinspection ConstantConditions
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        enableHistoryButton = (Button) findViewById(R.id.btnEnableHistory);
        enableHistoryButton.setOnClickListener(new EnableHistoryClickListener(this));
        countView = (TextView) findViewById(R.id.tvCount);

        findViewById(R.id.llDelete).setOnClickListener(new DeleteClickListener(this));

        if (!CameraPrefs.isAdFree(this)) {
            adView = (AdView) findViewById(R.id.historyAdView);
        }

        // Runs last so that progressBar is already found when loadHistory makes it visible.
        loadHistory();

    }

    @Override
    protected final boolean isHomeEnabled() {
        return true;
    }

    @Override
    protected final void cancelAndFinish() {
        // The result code is set before finish so the caller receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!CameraPrefs.isAdFree(this)) {
            // Handler() binds to the current thread's looper, the main one during onStart, and the
            // ad loader runs 50 ms after onStart returns.
            new Handler().postDelayed(delayedAdLoader, 50);
        }
    }

    public final void loadHistory() {
        progressBar.setVisibility(View.VISIBLE);
        // Cancelling first means only one loader's callbacks are in play when loadHistory is
        // called again.
        cancelLoader();
        loader = new HistoryLoader();
        loader.start(new OnHistoryLoaded(this), new OnHistoryError(this));
    }

    @Override
    public final void onItemClick(@NonNull HistoryItem item) {
        // The click is handled 100 ms later on the calling thread's looper rather than inside the
        // adapter callback.
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new ItemClickTask(this, item), 100);
    }

    @Override
    public final void onCountChanged(int count) {
        // Counts of zero or below clear the label, while 7 shows as "(7)". Locale.ENGLISH keeps
        // the digits ASCII whatever the device locale.
        if (count > 0) {
            countView.setText(String.format(Locale.ENGLISH, "(%d)", count));
        } else {
            countView.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoader();
        if (adView != null) {
            adView.destroy();
        }
        if (adapter != null) {
            // release any ad objects held among the adapter's rows
            if (adapter.listItems != null && !adapter.listItems.isEmpty()) {
                for (Object listItem : adapter.listItems) {
                    if (listItem != null && listItem instanceof h) {
                        ((h) listItem).destroy();
                    }
                }
            }
        }
    }

    private void cancelLoader() {
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }

    /**
     * Reads the history through the App singleton's history manager. AsyncLoader is given null,
     * and the argument passed to loadInBackground is ignored.
     */
    final static class HistoryLoader extends AsyncLoader {

        HistoryLoader() {
            super(null);
        }

        @Nullable
        private static List<HistoryItem> fetchHistory() {

            try {
                return App.getInstance().getHistoryManager().getHistory();
            } catch (OutOfMemoryError error) {
                return null;
            }
        }

        @Nullable
        @Override
        protected final Object loadInBackground(Object object) {
            return fetchHistory();
        }
    }
}
