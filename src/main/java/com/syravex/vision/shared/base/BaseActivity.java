package com.syravex.vision.shared.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base for toolbar activities. Subclasses decide whether the home-as-up arrow is shown and what
 * pressing it does.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home press reaches the subclass and is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract boolean shouldShowHomeAsUp();

    public abstract void onHomePressed();

    /**
     * Must be called with a toolbar from the inflated layout; getSupportActionBar() is set by the
     * preceding call.
     */
    protected final void setupToolbar(@NonNull Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (shouldShowHomeAsUp()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
