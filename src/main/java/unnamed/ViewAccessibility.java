package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * Accessibility settings of views, handed on to {@link ViewCompat}.
 */
public final class ViewAccessibility {
    public static final WeakHashMap<View, ViewAnimatorRef> ANIMATORS = new WeakHashMap<>();

    public static final class Impl {
        public static void setImportantForAccessibility(View view, int importance) {
            ViewCompat.setImportantForAccessibility(view, importance);
        }
    }
}
