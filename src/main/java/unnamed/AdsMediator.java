package unnamed;

import android.view.View;

/**
 * Brings ads to {@link #view}.
 */
public final class AdsMediator {
    public final View view;

    public AdsMediator(View view) {
        this.view = view;
    }
}
