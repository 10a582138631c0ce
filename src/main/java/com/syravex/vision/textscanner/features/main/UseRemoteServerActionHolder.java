package com.syravex.vision.textscanner.features.main;

import android.content.DialogInterface;

import com.syravex.vision.textscanner.R;

import unnamed.PreferenceManagerHelper;

/**
 * Makes the "use the server" button of the recogniser error dialog: it turns the offline-only
 * setting off, so the regions go to the server from then on.
 */
public final class UseRemoteServerActionHolder {

    public DialogInterface.OnClickListener create(CameraActivity activity) {
        return (dialog, which) -> PreferenceManagerHelper.getPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.pref_key_use_only_offline_detector), false)
                .apply();
    }
}
