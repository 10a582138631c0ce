/*
 * Click listener that, for kind 1, flips the stored notification setting and shows the matching on
 * or off icon in the ImageView passed as target; any other kind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.syravex.vision.textscanner.R;

/**
 * kind selects the case; target must be the type that case casts to.
 */
public final class SoundToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SoundToggleListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ImageView soundButton = (ImageView) target;
                // The new state is the inverse of the stored one, so a click while the setting is
                // on stores off and shows ic_notification_off.
                boolean soundOn = !PreferenceManagerHelper.isNotificationOn();
                PreferenceManagerHelper.setNotificationOn(soundOn);
                soundButton.setImageResource(soundOn ? R.drawable.ic_notification_on : R.drawable.ic_notification_off);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
