/*
 * An icon with a count badge. The constructor inflates its layout into itself and, when XML
 * attributes are given, loads the attribute at index 0 of the CustomBadgeIcon styleable as the
 * icon and tints it white. setBadgeCount then drives both the badge's visibility and the whole
 * view's, with hideOnZero deciding whether a zero count hides everything.
 */
package com.syravex.vision.textscanner.result.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import unnamed.Styles;

public class CustomBadgeIcon extends RelativeLayout {

    private ImageView iconView;
    private TextView badgeView;

    private boolean hideOnZero = true;

    public CustomBadgeIcon(Context context) {
        this(context, null);
    }

    public CustomBadgeIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_badge_icon, this);
        iconView = (ImageView) view.findViewById(R.id.imvIcon);
        badgeView = (TextView) view.findViewById(R.id.tvBadge);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                    Styles.Styleable.CustomBadgeIcon, 0, 0);

            try {
                Drawable icon;
                // From Lollipop the TypedArray resolves the drawable itself. Older versions read
                // the resource id instead, with -1 meaning the attribute is absent, and load it
                // through AppCompatResources, which can inflate vector drawables there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    icon = typedArray.getDrawable(0);
                } else {
                    int resId = typedArray.getResourceId(0, -1);
                    if (resId != -1) {
                        icon = AppCompatResources.getDrawable(context, resId);
                    } else {
                        icon = null;
                    }
                }

                if (icon != null) {
                    if (icon != null) {
                        // mutate gives this view its own drawable state, so the white SRC_IN tint
                        // does not change other users of the same resource.
                        icon = DrawableCompat.wrap(icon).mutate();
                        DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.white));
                        DrawableCompat.setTintMode(icon, PorterDuff.Mode.SRC_IN);
                    }
                    iconView.setImageDrawable(icon);
                }
            } finally {
                // The finally block recycles the TypedArray even if loading the drawable throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * Only takes effect on the next setBadgeCount call; it does not change the current visibility.
     */
    public void setHideOnZero(boolean hide) {
        hideOnZero = hide;
    }

    public void setIcon(@DrawableRes int icon) {
        iconView.setImageResource(icon);
    }

    public void setBadgeCount(int count) {
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // With a count of 0, hideOnZero true hides the whole view, while false keeps it visible
        // with only the badge gone. Negative counts behave like 0.
        if (hideOnZero && count <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
