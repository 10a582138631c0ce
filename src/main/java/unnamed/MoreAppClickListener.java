/*
 * Each click logs a "more_apps_click" event carrying the app's package name. It then opens the
 * app's own link, or its store page when it has no link, in whichever activity handles that link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;

/**
 * Opens the page of an app of the more-apps list, and logs the click.
 */
public final class MoreAppClickListener implements View.OnClickListener {

    public final Activity activity;
    public final MoreAppLocalData app;
    public final StateSymbol analytics;

    public MoreAppClickListener(Activity activity, MoreAppLocalData app, StateSymbol analytics) {
        this.activity = activity;
        this.app = app;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The package name is the event's "value" parameter, so clicks can be told apart per app.
        bundle.putString("value", app.packageName);
        ((FirebaseAnalytics) analytics.firebaseAnalytics).a(bundle, "more_apps_click");
        String url = app.url != null ? app.url : "market://details?id=" + app.packageName;
        // If no installed app handles the link, startActivity throws.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
