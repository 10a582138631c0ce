package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The icon shown at the end of a text field, and the field's text view.
 */
public final class TextFieldIconDelegate {
    public TextView textView;
    public final View iconView;

    public TextFieldIconDelegate(View iconView) {
        this.iconView = iconView;
    }
}
