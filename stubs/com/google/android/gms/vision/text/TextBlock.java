// Stand-in for Mobile Vision's TextBlock (not served): a block of recognized lines, its text the
// lines joined by newlines, with its language and the box around its lines.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public class TextBlock implements Text {

    private final String value;
    private final String language;
    private final Rect boundingBox;

    TextBlock(String value, String language, Rect boundingBox) {
        this.value = value;
        this.language = language;
        this.boundingBox = boundingBox;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public Rect getBoundingBox() {
        return new Rect(boundingBox);
    }
}
