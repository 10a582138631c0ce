/*
 * Callback that, when invoked with the floating action button, sets the button's horizontal
 * translation to the offset bottomBar.A returns for the stored index. It then calls m on the
 * button with a second callback and true.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FloatingActionButton.a {
    public final BottomAppBar bottomBar;
    public final int index;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int index) {
        super();
        this.bottomBar = bottomAppBar;
        this.index = index;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        int w0 = BottomAppBar.w0;
        floatingActionButton.setTranslationX(bottomBar.A(index));
        floatingActionButton.m(new FloatingActionButton.a() {
            @Override
            public final void b() {
                // The inner callback only reads the bar, and getClass throws if it is null.
                BottomAppBar bottomBar = BottomAppBarFabListener.this.bottomBar;
                int w0 = BottomAppBar.w0;
                bottomBar.getClass();
            }
        }, true);
    }
}
