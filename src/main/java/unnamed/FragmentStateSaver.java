/*
 * Builds a Bundle of activity state: it calls i0 on h0() until that returns false, passes ON_STOP
 * to t.e, then stores the result of T() under "android:support:fragments".
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

public final class FragmentStateSaver implements StateRegistry.BundleSaver {
	public final FragmentActivity activity;

	public FragmentStateSaver(FragmentActivity activity) {
		this.activity = activity;
	}

	public final Bundle saveState() {
		Bundle outState = new Bundle();
		// repeat as long as the call reports a change
		while (FragmentActivity.i0(this.activity.h0())) {
		}
		this.activity.t.e(Lifecycle.Event.ON_STOP);
		androidx.fragment.app.n p = this.activity.s.a.h.T();
		if (p != null) {
			// When T() returns null, nothing is stored and an empty Bundle is returned.
			outState.putParcelable("android:support:fragments", p);
		}
		return outState;
	}
}
