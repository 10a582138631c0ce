/*
 * When the dropdown closes, marks the owning delegate's popup as dismissed, stores the dismissal
 * time in milliseconds and unchecks the delegate's icon.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
	public final DropdownIconDelegate owner;

	@Override
	public void onDismiss() {
		this.owner.popupDismissed = true;
      this.owner.popupDismissedAt = System.currentTimeMillis();
      this.owner.setIconChecked(false);
   }

   public DismissListener(DropdownIconDelegate owner) {
      this.owner = owner;
   }
}
