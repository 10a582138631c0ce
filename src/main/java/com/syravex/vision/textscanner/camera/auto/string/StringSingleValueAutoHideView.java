/*
 * Base for auto-hiding value views whose data is a String: it fixes the show time at 4000 for
 * every subclass, exposes the data as its value string, and compares incoming data by string
 * equality. Subclasses supply only the label, icon and action.
 */
package com.syravex.vision.textscanner.camera.auto.string;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.syravex.vision.shared.views.SingleValueAutoHideView;

public abstract class StringSingleValueAutoHideView
    extends SingleValueAutoHideView {

  public StringSingleValueAutoHideView(Context context) {
    super(context);
  }

  public StringSingleValueAutoHideView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StringSingleValueAutoHideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getShowTime() {
    // None of the email, phone, text or url views override this, so all of them share the value.
    return 4000;
  }

  @Nullable @Override protected String getValueStr() {
    return (String) getData();
  }

  /**
   * Null current data never matches, even when o is null; otherwise equals decides, e.g. "abc"
   * against "abc" gives true. A non-String o throws ClassCastException at the cast.
   */
  @Override public final boolean isSameData(Object o) {
    String str = (String) o;
    return getData() != null && ((String) getData()).equals(str);
  }
}
