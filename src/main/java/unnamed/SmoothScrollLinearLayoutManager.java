package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    @Override
    public final void C0(RecyclerView recyclerView, int i) {
        // A new scroller is made for each request. Its target position must be set before
        // startSmoothScroll, which reads it when starting.
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.targetPosition = i;
        this.startSmoothScroll(smoothScroller);
    }

    public SmoothScrollLinearLayoutManager(int orientation) {
        super(orientation);
    }
}
