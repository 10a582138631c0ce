// Stand-in for Mobile Vision's Text (not served): a recognized piece of text with its box in
// upright frame pixels.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public interface Text {
    String getValue();

    Rect getBoundingBox();
}
