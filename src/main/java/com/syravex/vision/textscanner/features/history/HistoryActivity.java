/*
 * Runs the history screen: it lays out a toolbar with an up arrow and a title, finds the
 * TextHistoryFragment declared in the layout, and shows a count of history items in the header.
 * updateCount stores the count and renders it, and the fragment resets it to zero each time it
 * reloads. Pressing home cancels the screen.
 */
package com.syravex.vision.textscanner.features.history;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syravex.vision.shared.base.BaseActivity;
import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;

import java.util.Locale;

import unnamed.DeleteClickListener;

public class HistoryActivity extends BaseActivity {

    public TextView countView;

    public TextHistoryFragment historyFragment;

    public int count = 0;

    @Override
    public final void onHomePressed() {
        // Reports a cancelled result to the activity that launched this screen before closing.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        String title = getString(R.string.history_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        countView = findViewById(R.id.tvCount);

        findViewById(R.id.llDelete).setOnClickListener(new DeleteClickListener(this, 0));

        historyFragment = (TextHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.textHistoryFragment);

        // count is still 0 here, so this first call clears the count text.
        updateCount(count);
    }

    /**
     * A count of 3 renders as "(3)"; 0 or a negative count renders as empty text. Locale.ENGLISH
     * keeps the digits ASCII whatever the device locale.
     */
    public final void updateCount(int count) {
        this.count = count;
        // countView stays null until onCreate looks it up, so calls that arrive earlier only
        // record the count.
        if (countView != null) {
            if (count > 0) {
                countView.setText(String.format(Locale.ENGLISH, "(%d)", count));
            } else {
                countView.setText("");
            }
        }
    }

    @Override
    public final boolean shouldShowHomeAsUp() {
        return true;
    }
}
