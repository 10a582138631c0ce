package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of result items; opening an item is tracked. While an item is being opened,
 * {@link Tracker#opening} is set; {@link OpenDone} clears it.
 */
public class DetailFragment extends Fragment {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        public static boolean opening;

        public final List<String> items = new ArrayList<>();

        public final void track(String item, boolean opened) {
            items.add(item);
            if (opened) {
                opening = true;
            }
        }
    }

    /**
     * Run once an item has been opened.
     */
    public static final class OpenDone implements Runnable {
        public final int tag;

        public OpenDone(int tag) {
            this.tag = tag;
        }

        @Override
        public final void run() {
            Tracker.opening = false;
        }
    }
}
