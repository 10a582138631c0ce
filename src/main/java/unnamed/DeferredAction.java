package unnamed;

/**
 * Action run after a dialog of the settings screen; tag selects the branch. 12: a promo code
 * granted pro, so the pro and promo summaries are refreshed.
 */
public final class DeferredAction implements Runnable {

    public final SettingsFragment fragment;
    public final int tag;

    public DeferredAction(SettingsFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 12:
            default:
                fragment.updatePreferenceSummaries();
                break;
        }
    }
}
