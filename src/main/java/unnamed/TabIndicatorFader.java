/*
 * Places and fades a tab indicator drawable. While indicatorPosition is below 0.5, the horizontal
 * bounds come from the RectF that a.a returns for selectedView; from 0.5 on they come from
 * nonSelectedView. Top and bottom stay as they were. Alpha is the interpolated factor times 255,
 * truncated to int, so a factor of 0.5 gives 127.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorFader extends com.google.android.material.tabs.a {

        @Override
        public final void b(TabLayout tabLayout, View selectedView, View nonSelectedView, float indicatorPosition, Drawable indicator) {
            float selectedFactor;
            RectF selectedIndicatorPosition;

            selectedIndicatorPosition = com.google.android.material.tabs.a.a(tabLayout, indicatorPosition < 0.5f ? selectedView : nonSelectedView);
            selectedFactor = indicatorPosition < 0.5f ? Interpolators.lerp(1f, 0f, 0f, 0.5f, indicatorPosition) : Interpolators.lerp(0f, 1f, 0.5f, 1f, indicatorPosition);
            indicator.setBounds((int) selectedIndicatorPosition.left, indicator.getBounds().top, (int) selectedIndicatorPosition.right, indicator.getBounds().bottom);
            indicator.setAlpha((int) (selectedFactor * 255f));

        }
}
