package com.syravex.vision.textscanner.features.setting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.CallbackDispatcher;
import unnamed.PrefsHelper;
import unnamed.SettingsFragment;

/**
 * Settings screen (opened by the camera screen, request 12): hosts SettingsFragment in the camera's
 * orientation. Once a run, the first app of the more-apps list is offered in a banner above it
 * (CallbackDispatcher's default case), unless the user turned that off.
 */
public class SettingActivity extends AppCompatActivity {

    public PrefsHelper preferences;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("EXTRA_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        setContentView(R.layout.activity_setting);
        preferences = new PrefsHelper(this);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settingsContainer, new SettingsFragment()).commit();
        }
        if (App.moreAppsPending && !preferences.prefs.getBoolean("more_app_opt_out_setting", false)) {
            disposables.add(Single.fromCallable(() -> App.getDatabase().moreAppsDao().getAll())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackDispatcher(this, 0)::accept,
                            error -> Log.w("SettingActivity", "more apps not loaded", error)));
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
