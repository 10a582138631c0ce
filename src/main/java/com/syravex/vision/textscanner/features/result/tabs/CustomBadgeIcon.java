/*
 * Compound view that pairs an icon with a count badge, inflated from a layout into itself. The
 * two-argument constructor reads an optional icon drawable from XML attributes and tints it white.
 * setBadgeCount writes the count and shows or hides the badge and, when hideOnZero is set, the
 * whole view.
 */
package com.syravex.vision.textscanner.features.result.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syravex.vision.textscanner.R;

import unnamed.DrawableUtils;
import unnamed.Styleables;

public class CustomBadgeIcon extends RelativeLayout {

    public final ImageView icon;

    public final TextView badge;

    /**
     * Defaults to true, so the view disappears at a count of zero unless a caller turns this off.
     */
    public boolean hideOnZero = true;

    public CustomBadgeIcon(Context context) {
        // Passes null attributes, so the XML attribute block is skipped and the layout's own icon
        // remains.
        this(context, null);
    }

    public CustomBadgeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        View v = LayoutInflater.from(context).inflate(R.layout.view_custom_badge_icon, this);

        icon = (ImageView) v.findViewById(R.id.imvIcon);
        badge = (TextView) v.findViewById(R.id.tvBadge);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.CustomBadgeIcon, 0,0);

            try {
                // index 0 of the styleable holds the icon drawable
                Drawable icon = typedArray.getDrawable(0);
                if (icon != null) {
                    // The drawable is wrapped and then mutated before tinting, so the white tint
                    // does not leak into other users of the same drawable's shared state.
                    icon = DrawableUtils.wrap(icon).mutate();
                    DrawableUtils.IMPL.setTint(icon, ContextCompat.getColor(context, R.color.white));
                    DrawableUtils.IMPL.setTintMode(icon, PorterDuff.Mode.SRC_IN);
                    this.icon.setImageDrawable(icon);
                }
            } finally {
                // Recycling in finally returns the TypedArray even if reading the drawable throws.
                typedArray.recycle();
            }
        }
    }

    public void setIcon(int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setHideOnZero (boolean hideOnZero) {
        this.hideOnZero = hideOnZero;
    }

    /**
     * Example: a count of 3 shows "3" with the view visible. A count of 0 hides the badge and,
     * with hideOnZero true, the whole view, or only the badge with it false. Negative counts act
     * like zero.
     */
    public void setBadgeCount(int count) {
        final String text = String.valueOf(count);
        badge.setText(text);
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        if (hideOnZero && count <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
