package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.propackage.ProPackageAdapter;

import java.util.Date;

/**
 * The panel shown instead of the packages when pro or ads-free is already bought.
 */
public final class ProStateHolder {

    public final View rootView;
    public final TextView titleText;
    public final TextView dateText;

    public ProStateHolder(View rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.tvProStateTitle);
        this.dateText = rootView.findViewById(R.id.tvProStateDate);
    }

    /** Shows the panel: pro when isPro, else ads-free, bought at purchaseTime. */
    public void bind(boolean isPro, Date purchaseTime) {
        rootView.setVisibility(View.VISIBLE);
        titleText.setText(isPro ? R.string.pro_state_pro : R.string.pro_state_ads_free);
        dateText.setText(rootView.getContext().getString(R.string.pro_state_since,
                ProPackageAdapter.DATE_FORMAT.format(purchaseTime)));
    }
}
