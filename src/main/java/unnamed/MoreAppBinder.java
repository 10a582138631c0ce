package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;

/**
 * Shows one app of the more-apps list in a view (title, description unless compact, size and
 * ratings); a click on the view goes to the click listener.
 */
public final class MoreAppBinder {

    public final View view;
    public final boolean compact;
    public final View.OnClickListener clickListener;

    public MoreAppBinder(View view, boolean compact, View.OnClickListener clickListener) {
        this.view = view;
        this.compact = compact;
        this.clickListener = clickListener;
    }

    public void bind(MoreAppLocalData app) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(app.title);
        TextView description = view.findViewById(R.id.tvDescription);
        description.setText(app.description);
        description.setVisibility(compact ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvMoreAppInfo)).setText(app.sizeAndRatings);
        view.setOnClickListener(clickListener);
    }
}
