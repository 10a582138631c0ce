/*
 * Shows or hides one AdView by load outcome. A failed load sets it GONE and a loaded ad sets it
 * VISIBLE, and each then reports false or true to the callback when one is set.
 */
package unnamed;

import android.view.View;

import androidx.core.util.Consumer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public final class AdViewListener extends AdListener
{
    public final AdView adView;
    public final Consumer<Boolean> callback;

    @Override
    public final void onAdFailedToLoad(LoadAdError ld)
    {
        super.onAdFailedToLoad(ld);
        Objects.toString(ld);

        // GONE rather than INVISIBLE, so the failed banner takes no layout space.
        adView.setVisibility(View.GONE);

        Consumer<Boolean> cb_subject = callback;

        if (cb_subject != null)
        {
            cb_subject.accept(false);
        }
    }

    @Override
    public final void onAdLoaded()
    {
        super.onAdLoaded();

        adView.setVisibility(View.VISIBLE);

        Consumer<Boolean> cb_subject = callback;

        if (cb_subject != null)
        {
            cb_subject.accept(true);
        }
    }

    public AdViewListener(AdView adView)
    {
        super();
        this.adView = adView;

        this.callback = null;
    }
}
