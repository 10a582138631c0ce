/*
 * Linear layout manager, never reversed, whose smooth scrolling uses a stock LinearSmoothScroller
 * aimed at the requested adapter position.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(i);
        this.startSmoothScroll(smoothScroller);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation) {
        // Passing false lays items out from start to end rather than reversed.
        super(context, orientation, false);
    }
}
