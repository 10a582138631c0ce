package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The end icon of a password field that shows or hides its text; the icon is checked while the
 * text is shown.
 */
public final class PasswordToggleDelegate {
    public final EditText editText;
    public final ImageView iconView;

    public PasswordToggleDelegate(EditText editText, ImageView iconView) {
        this.editText = editText;
        this.iconView = iconView;
    }

    public final void refreshIcon() {
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        iconView.setActivated(!hidden);
    }
}
