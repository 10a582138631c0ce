package unnamed;

/**
 * Work run once after an update from a version before 18010418: the day's count of server scans,
 * kept by those versions in two separate preferences, is stored again in the current form.
 */
public final class UsageRecord implements BackgroundWork {

    @Override
    public final void run() {
        // loadUsageInfo reads the old preferences when the current record is missing.
        RxHelper.saveUsageInfo(RxHelper.loadUsageInfo());
    }
}
