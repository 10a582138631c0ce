package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * Click on a tip button; tag selects the branch. 0: the camera screen's tips button shows the
 * camera tip; once seen, the button goes away ("show_camera_tip_button").
 */
public final class TipClickListener implements View.OnClickListener {

    public final CameraActivity activity;
    public final View anchor;
    public final int tag;

    public TipClickListener(CameraActivity activity, View anchor, int tag) {
        this.activity = activity;
        this.anchor = anchor;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (tag) {
            case 0:
            default:
                TipHelper.show(anchor, activity.getString(R.string.tip_camera));
                PreferenceManagerHelper.getPreferences(activity).edit().putBoolean("show_camera_tip_button", false).apply();
                activity.updateTipButton();
                break;
        }
    }
}
