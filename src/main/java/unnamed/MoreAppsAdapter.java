/*
 * Each bound row shows one MoreAppLocalData through MoreAppBinder in compact form. Each row also
 * gets a click listener built for the app it shows.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;

import java.util.Collections;

/**
 * Rows of the more-apps dialog; a row opens its app's page.
 */
public final class MoreAppsAdapter extends BaseItemAdapter {

    public final Activity activity;
    public final StateSymbol analytics;

    public MoreAppsAdapter(Activity activity, StateSymbol analytics) {
        // The list begins empty, so rows appear only once items are handed to the adapter.
        super(activity, Collections.emptyList());
        this.activity = activity;
        this.analytics = analytics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.view_item_more_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MoreAppLocalData app = (MoreAppLocalData) item;
        // A fresh listener on every bind makes a recycled row open the app it now shows. Passing
        // true for compact hides the description.
        new MoreAppBinder(holder.itemView, true, new MoreAppClickListener(activity, app, analytics)).bind(app);
    }
}
