package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Theme attribute look-ups handing on to {@link MaterialAttributes}.
 */
public final class ThemeResolver {

    /**
     * Returns null when the theme does not set {@code attr}.
     */
    public static TypedValue resolveAttr(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /**
     * Throws when the theme does not set {@code attr}; the message names the view class.
     */
    public static TypedValue resolveAttrForView(Context context, String viewName, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    viewName, context.getResources().getResourceName(attr)));
        }
        return value;
    }
}
