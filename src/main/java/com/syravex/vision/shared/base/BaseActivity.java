/*
 * Base screen that disposes its Rx subscriptions when destroyed and routes the toolbar's home/up
 * button to a subclass hook. A subclass calls setupToolbar with its Toolbar, and
 * shouldShowHomeAsUp decides whether the up arrow is shown. A tap on android.R.id.home reaches
 * onHomePressed before the default menu handling runs.
 */
package com.syravex.vision.shared.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subscriptions tied to this screen; they are disposed when it is destroyed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy ends every subscription added so far, and a disposed
        // CompositeDisposable also disposes anything added to it afterwards.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract boolean shouldShowHomeAsUp();

    public abstract void onHomePressed();

    protected final void setupToolbar(@NonNull Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (shouldShowHomeAsUp()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
