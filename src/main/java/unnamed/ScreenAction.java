package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button of the promo screen; tag selects the branch. 1: the "pro granted" message was
 * confirmed, so the promo screen closes and its callback runs.
 */
public final class ScreenAction implements DialogInterface.OnClickListener {

    public final PromoScreen screen;
    public final int tag;

    public ScreenAction(PromoScreen screen, int tag) {
        this.screen = screen;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (tag) {
            case 1:
            default:
                screen.dismissAllowingStateLoss();
                if (screen.callback != null) {
                    screen.callback.run();
                }
                break;
        }
    }
}
