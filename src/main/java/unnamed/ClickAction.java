/*
 * One click listener whose actionId chooses both the behaviour and the type target is cast to. 0
 * enables history for a TextHistoryFragment, 1 opens the rotation popup for a CustomCameraMenu, 2
 * sends text by email for a TextListAdapter.ViewHolder, and any other value toggles password
 * masking through a PasswordToggleDelegate. A target of the wrong type for its actionId fails with
 * a ClassCastException on click.
 */
package unnamed;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.history.text.TextHistoryFragment;
import com.syravex.vision.textscanner.features.main.menu.camera.CustomCameraMenu;

public final class ClickAction implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ClickAction(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                TextHistoryFragment textHistoryFragment = (TextHistoryFragment) target;
                // getClass here only makes a null fragment throw before the preference is written.
                textHistoryFragment.getClass();
                App app = App.instance;
                // Stores true under the history preference key, then hides the enable button and
                // shows the confirmation message.
                PreferenceManagerHelper.getPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_history), true).apply();
                textHistoryFragment.enableButton.setVisibility(View.GONE);
                DimensUtils.showToast(textHistoryFragment.getContext(), R.string.history_enabled, 0);
                return;

            case 1:
                CustomCameraMenu customCameraMenu = (CustomCameraMenu) target;
                Context context = customCameraMenu.getContext();
                // A new menu and popup are built on every click, anchored to the rotation button.
                final androidx.appcompat.view.menu.MenuBuilder menuBuilder = new androidx.appcompat.view.menu.MenuBuilder(context);
                new MenuInflater(context).inflate(R.menu.menu_rotation, menuBuilder);
                // RotationMenuCallback receives the menu's item selections on behalf of this
                // camera menu.
                menuBuilder.setCallback(new RotationMenuCallback(customCameraMenu));
                ImageView rotationButton = customCameraMenu.rotationButton;
                androidx.appcompat.view.menu.MenuPopupHelper popupHelper = new androidx.appcompat.view.menu.MenuPopupHelper(context, menuBuilder, rotationButton);
                popupHelper.setForceShowIcon(true);
                // The menu counts as expanded while the popup is open; collapse() closes it.
                popupHelper.setOnDismissListener(() -> customCameraMenu.expanded = false);
                // The popup is kept on the menu so it can be dismissed later, and expanded is set
                // before show so it is true while the popup is open.
                customCameraMenu.rotationPopup = popupHelper;
                customCameraMenu.expanded = true;
                // Show the popup unless it is already showing; an anchor view is required for that.
                popupHelper.show();
                return;

            case 2:
                TextListAdapter.ViewHolder viewHolder = (TextListAdapter.ViewHolder) target;
                // The text is read from the holder's input view at click time and sent through the
                // adapter's host.
                RxHelper.sendEmail(viewHolder.outer.host, viewHolder.inputView.getText().toString());
                return;

            default:
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) target;
                TextView textView = passwordToggle.editText;
                if (textView != null) {
                    // The cursor position is saved before the transformation changes and set again
                    // afterwards, only when it is not negative (-1 means no selection).
                    int selectionEnd = textView.getSelectionEnd();
                    // Masked means a PasswordTransformationMethod is installed. The click removes
                    // it, or otherwise installs the shared instance.
                    boolean isPassword = textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (isPassword) {
                        passwordToggle.editText.setTransformationMethod(null);
                    } else {
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.editText.setSelection(selectionEnd);
                    }
                    // refreshIcon runs after the change so the icon follows the new masking state.
                    passwordToggle.refreshIcon();
                }
                return;
        }
    }
}
