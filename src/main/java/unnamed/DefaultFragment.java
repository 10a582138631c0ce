/*
 * Empty final FragmentManager subclass; all behavior is inherited unchanged.
 */
package unnamed;

public final class DefaultFragment extends androidx.fragment.app.FragmentManager {
}
