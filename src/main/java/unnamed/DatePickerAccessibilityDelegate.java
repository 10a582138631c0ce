/*
 * Adds a content description to a date picker's accessibility node, choosing between two toggle
 * strings by whether the picker's i0 view is visible.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.R;

public final class DatePickerAccessibilityDelegate extends BaseAccessibilityDelegate {
   public final com.google.android.material.datepicker.c picker;

   public DatePickerAccessibilityDelegate(com.google.android.material.datepicker.c picker) {
      this.picker = picker;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo info) {
      AccessibilityNodeInfo node = info.node;
      // Default node info is filled in first, so the description set below replaces the default
      // instead of being overwritten by it.
      originalDelegate.onInitializeAccessibilityNodeInfo(view, node);
      com.google.android.material.datepicker.c picker = this.picker;
      int textId;
      // 0 is View.VISIBLE.
      if (picker.i0.getVisibility() == 0) {
         textId = R.string.mtrl_picker_toggle_to_year_selection;
      } else {
         textId = R.string.mtrl_picker_toggle_to_day_selection;
      }

      info.setContentDescription(picker.w(textId));
   }
}
