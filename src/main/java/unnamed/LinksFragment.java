package unnamed;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;

public class LinksFragment extends BaseFragment {

    @Override
    public final RecyclerAdapter createAdapter() {
        // A null links object or a null list gives an empty list, so the adapter never receives
        // null.
        return new LinksAdapter(getHostContext(), (links == null || links.getLinks() == null) ? new ArrayList<>() : links.getLinks());
    }

    @Override
    public final String getTitle() { return getString(R.string.recognized_links); }

}
