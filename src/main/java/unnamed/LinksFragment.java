package unnamed;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;

public class LinksFragment extends BaseFragment {

    public ListSupplier callback;

    @Override
    public final RecyclerAdapter createAdapter() {
        // A null callback or a null list gives an empty list, so the adapter never receives
        // null.
        return new LinksAdapter(getHostContext(), (callback == null || callback.get() == null) ? new ArrayList<>() : callback.get());
    }

    @Override
    public final String getTitle() { return getString(R.string.recognized_links); }

}
