// Stand-in for Material's SearchView (not in the served material 1.4.0): a frame whose content
// view `k` holds the search field and its results.
package com.google.android.material.search;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SearchView extends FrameLayout {

    public View k;

    public SearchView(Context context) {
        super(context);
        k = new FrameLayout(context);
        addView(k);
    }
}
