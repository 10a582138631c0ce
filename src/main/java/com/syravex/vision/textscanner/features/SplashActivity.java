/*
 * Gates the launch of the camera screen behind a runtime CAMERA permission check (API 23 and up)
 * and a Google Play Services availability check, then starts CameraActivity once and finishes
 * itself. The check runs on every onStart and again when an activity result with request code 44
 * arrives. Permission answers are passed to DeviceUtils.handlePermissionsResult along with the
 * granted and denied callbacks. The launched flag keeps repeated checks from starting the camera
 * screen twice.
 */
package com.syravex.vision.textscanner.features;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.syravex.vision.textscanner.features.main.CameraActivity;

import unnamed.DeviceUtils;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionGrantedCallback;

/**
 * To check if permissions and required services are okay before
 * lauching {@link CameraActivity}
 */

public class SplashActivity extends AppCompatActivity {

    /**
     * Set by launchCameraActivity after the first start so later checks from onStart or
     * onActivityResult do nothing.
     */
    public boolean launched = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 44:
                checkPermissionsAndServices();
                break;
        }
    }

    @TargetApi(23)
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The grant and deny callbacks receive this activity. What follows a grant or a denial is
        // decided by those callbacks, not here.
        DeviceUtils.handlePermissionsResult(this, requestCode, permissions, grantResults,
                new PermissionGrantedCallback(this, 3),
                new PermissionDeniedCallback(this, 5));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so a permission granted in system settings is
        // picked up without restarting the activity.
        checkPermissionsAndServices();
    }

    public final void checkPermissionsAndServices() {
        boolean code = false;

        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            String permission = permissions[0];
            if (permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE) ||
                    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                code = true;
            } else {
                // Returns without launching. The answer arrives in onRequestPermissionsResult with
                // request code 31.
                ActivityCompat.requestPermissions(this, permissions, 31);
            }
        } else {
            // Below API 23, permissions are granted at install time, so there is nothing to ask.
            code = true;
        }

        if (code) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int availableCode = apiAvailability.isGooglePlayServicesAvailable(this);
            if (availableCode != ConnectionResult.SUCCESS) {
                // only codes the user can resolve get an error dialog
                if (availableCode == ConnectionResult.SERVICE_MISSING
                        || availableCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                        || availableCode == ConnectionResult.SERVICE_DISABLED
                        || availableCode == ConnectionResult.SERVICE_INVALID) {
                    try {
                        // Request code 2404 with no cancel listener. Any exception from building
                        // or showing the dialog is swallowed so the launch below still runs.
                        apiAvailability.getErrorDialog(this, availableCode, 2404, null).show();
                    } catch (Exception ignored) {
                    }
                }
                code = false;
            } else {
                code = true;
            }

            // The camera screen opens whether or not Play Services is available. A resolvable
            // failure just shows its dialog first.
            if (code) {
                launchCameraActivity();
            } else {
                launchCameraActivity();
            }
        }
    }

    public final void launchCameraActivity() {
        if (!launched) {
            Intent intent = new Intent(SplashActivity.this, CameraActivity.class);
            // CLEAR_TOP with NEW_TASK, together with finish(), keeps this splash screen off the
            // back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            launched = true;
        }
    }
}
