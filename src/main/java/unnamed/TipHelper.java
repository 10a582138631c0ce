/*
 * Displays a message in a popup bubble attached below an anchor view; nothing is kept between
 * calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

/**
 * Shows a tip as a bubble below a view; a touch anywhere closes it.
 */
public final class TipHelper {

    private TipHelper() {
    }

    public static void show(View anchor, String message) {
        // The layout's root must be a TextView, or this cast throws.
        TextView bubble = (TextView) LayoutInflater.from(anchor.getContext()).inflate(R.layout.view_tip_bubble, null);
        bubble.setText(message);
        PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // A tap on the bubble itself closes it too.
        bubble.setOnClickListener(view -> popup.dismiss());
        popup.showAsDropDown(anchor);
    }
}
