/*
 * A text field that shows a tinted clear icon at its right end whenever it holds text, and empties
 * itself when a touch is released over that icon. setup reads the tint, prepares the icon and
 * installs a watcher that adds or removes the icon on every change. onTouchEvent recognizes the
 * tap by comparing the raw touch x with the icon's left edge on screen.
 */
package com.syravex.vision.shared.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.ColorIds;
import unnamed.DrawableIds;
import unnamed.DrawableUtils;
import unnamed.RectUtils;
import unnamed.ViewAttrs;

public class InputEditText extends AppCompatEditText {

    /**
     * The wrapped, mutated and tinted drawable. The same object is set as the right drawable, so
     * onTouchEvent can identify it by comparison.
     */
    public Drawable clearIcon;

    public int iconTintRes;

    /**
     * Listener for the clear action; setOnClearListener ignores it
     */
    public interface OnClearListener {

    }

    public InputEditText(Context context) {
        super(context);
        setup(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public void setOnClearListener(OnClearListener listener) {

    }

    public final void setup(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, ViewAttrs.InputEditText);
        try {

            // Falls back to white when the attribute is absent or attrs is null.
            iconTintRes = array.getResourceId(
                    ViewAttrs.InputEditText_iconTint, ColorIds.white);

        } finally {
            array.recycle();
        }

        int iconColor = getResources().getColor(iconTintRes);

        Drawable unwrapped = RectUtils.getDrawable(getContext(), DrawableIds.ic_close);

        // mutate gives this view its own drawable state, so tinting does not alter other users of
        // the same drawable.
        clearIcon = DrawableUtils.wrap(unwrapped).mutate();

        // tint the icon
        DrawableUtils.IMPL.setTint(clearIcon, iconColor);
        DrawableUtils.IMPL.setTintMode(clearIcon, PorterDuff.Mode.SRC_IN);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, hiding the icon for empty text and showing it otherwise.
                setCompoundDrawablesWithIntrinsicBounds(null, null, s.length() == 0 ? null : clearIcon, null);
            }
        });

        // Sets the initial state, because the watcher fires only on later changes.
        setCompoundDrawablesWithIntrinsicBounds(null,null,getText().length() == 0 ? null : clearIcon,null);

    }

    @Override
    public final void finalize() throws Throwable {
        clearIcon = null;
        super.finalize();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, in left, top, right, bottom order.
            Drawable compoundDrawable = getCompoundDrawables()[2];

            // Skips touches while the icon is hidden, when this slot holds null.
            if (clearIcon.equals(compoundDrawable)) {
                int[] pos = new int[2];

                getLocationOnScreen(pos);

                // Left edge of the icon in screen x, which getRawX also uses, found by taking one
                // icon width off the view's right edge.
                float clearDrawPos = pos[0] + getWidth() - compoundDrawable.getBounds().width();

                // For example, with the view at screen x 100, width 600 and a 48-px icon, a
                // release at raw x 652 or more clears the text.
                if (event.getRawX() >= clearDrawPos) {
                    setText(null);
                    requestFocus();
                    // Turned into a cancel so the superclass ends the gesture instead of treating
                    // it as a click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
