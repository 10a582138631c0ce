package unnamed;

import android.content.Context;

import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;

import java.util.List;

/**
 * The more-apps list of the MoreApps table and the user's opt-out of the more-apps dialog. The
 * table calls block, so they run off the main thread.
 */
public final class OptOutRepository {

    public final MoreAppsDao dao;
    public final Context context;

    public OptOutRepository(MoreAppsDao dao, Context context) {
        this.dao = dao;
        this.context = context;
    }

    public int count() {
        return dao.count();
    }

    public List<MoreAppLocalData> getApps() {
        return dao.getAll();
    }

    /** The more-apps dialog is not offered again on exit. */
    public void optOut() {
        PreferenceManagerHelper.getPreferences(context).edit().putBoolean("more_app_opt_out_dialog", true).apply();
    }
}
