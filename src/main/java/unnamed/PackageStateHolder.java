/*
 * Holds the pro package state panel's views, found once in rootView, and a medium-length date
 * format. It only looks the views up; filling them in is left to the code that uses it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import java.text.DateFormat;

/**
 * The panel that shows until when a bought pro package runs; ProPackagesActivity fills it.
 */
public final class PackageStateHolder {

    public final View rootView;
    public final Context context;
    public final TextView titleText;
    public final TextView endDateText;
    /**
     * The format takes the default locale when the holder is built, so a later locale change is
     * not applied.
     */
    public final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    public PackageStateHolder(View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.titleText = rootView.findViewById(R.id.tvPackageStateTitle);
        this.endDateText = rootView.findViewById(R.id.tvPackageStateEndDate);
    }
}
