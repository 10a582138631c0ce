/*
 * Splash screen that initialises StartupHelper and opens CameraActivity once all permissions are
 * held (always so below API 23). The check runs on every onStart and again on an activity result
 * with request code 44, and the started flag keeps CameraActivity from being launched twice.
 */
package com.syravex.vision.textscanner.features.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import unnamed.PermissionHelper;
import unnamed.StartupHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set after the first launch, because onStart, the permission callback and the activity result
     * can each reach start.
     */
    private boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        checkPermissionsThenStart();
    }

    public void start() {
        if (!started) {
            Intent intent = new Intent(SplashActivity.this, CameraActivity.class);
            // CLEAR_TOP removes any activities above an existing camera instance, and finish takes
            // the splash screen off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            started = true;
        }
    }

    private void checkPermissionsThenStart() {
        // When a permission is missing this method does nothing, so starting then depends on a
        // later result callback.
        boolean allPermissionGranted = Build.VERSION.SDK_INT < 23 || PermissionHelper.hasAllPermissions(this);
        if (allPermissionGranted) {
            StartupHelper.initialize(this);
            start();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // start and finishAffinity go to PermissionHelper as callbacks, and the grant results
        // there decide which one runs.
        PermissionHelper.handlePermissionsResult(this, requestCode, permissions, grantResults, this::start, this::finishAffinity);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case 44:
                checkPermissionsThenStart();
                break;

        }
    }

}
