package unnamed;

/**
 * Action on the settings screen; tag selects the branch. 8: the purchase check changed the pro
 * state, so the pro and promo summaries are refreshed.
 */
public final class SummaryRefresher implements Runnable {

    public final SettingsFragment fragment;
    public final int tag;

    public SummaryRefresher(SettingsFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 8:
            default:
                fragment.updatePreferenceSummaries();
                break;
        }
    }
}
