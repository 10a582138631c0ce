package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Rows of links; tapping one opens it in the browser.
 */
public final class LinksAdapter extends RecyclerAdapter {

    public LinksAdapter(Context context, List<String> links) {
        super(context, links);
    }

    @Override
    public final void onItemClick(String link) {
        RxHelper.openUrl(context, link);
    }
}
