// Stand-in for Facebook Audience Network (not served): a native ad that never loads. Each load
// ends in a "no fill" error, reported to the ad's listener Ix on the main thread; until then and
// after, the ad has no title, text or image.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {

    /** The listener told of the load's outcome and of clicks. */
    public b Ix;

    /** True once an ad has loaded; it never does here. */
    public boolean iR() {
        return false;
    }

    /** Loads the ad: there is none to load, so the listener gets a "no fill" error. */
    public void dX() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Ix != null) {
                Ix.a(new a(a.NO_FILL, "No fill"));
            }
        });
    }

    /** Releases the views registered for interaction; none are kept. */
    public void jh() {
    }

    /** The title, body, social context and call to action: null while no ad is loaded. */
    public String iU() {
        return null;
    }

    public String iV() {
        return null;
    }

    public String iW() {
        return null;
    }

    public String iX() {
        return null;
    }

    /** The icon image: null while no ad is loaded. */
    public Image iS() {
        return null;
    }

    /** Shows the image in the view; a missing image clears the view. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null) {
            imageView.setImageDrawable(null);
        }
    }

    /** Registers the views that open the ad on a click; without a loaded ad there is nothing to open. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
        Ix = null;
    }

    /** An image of the ad (its icon); none exists while no ad is loaded. */
    public static final class Image {
    }
}
