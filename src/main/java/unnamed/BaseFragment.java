package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syravex.vision.textscanner.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the result pages, the auto-detect pages and the history list. The view is inflated from
 * getLayoutId(). A page that keeps the shared list layout only supplies createAdapter() and
 * getTitle(); a page with its own layout overrides getLayoutId() and onViewCreated().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Cleared when the view is destroyed, so no subscription outlives the page.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public int getLayoutId() {
        return R.layout.fragment_result_items;
    }

    /**
     * The list of a list page; pages with their own layout never ask for it.
     */
    public RecyclerAdapter createAdapter() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public final Context getHostContext() {
        return getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Fills the shared list layout: the title on top and one row per item below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleView = view.findViewById(R.id.tvTitle);
        RecyclerView recyclerView = view.findViewById(R.id.rcv);
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(createAdapter());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}
