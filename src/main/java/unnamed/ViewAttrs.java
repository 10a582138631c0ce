package unnamed;

import com.syravex.vision.textscanner.R;

/**
 * Attribute arrays of the app's own views and the index of each attribute in them, the same
 * values as R.styleable.
 */
public final class ViewAttrs {
    public static final int[] InputEditText = R.styleable.InputEditText;
    public static final int InputEditText_iconTint = R.styleable.InputEditText_iconTint;
}
