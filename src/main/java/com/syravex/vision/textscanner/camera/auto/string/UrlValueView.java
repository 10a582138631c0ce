/*
 * Shows a detected link in an auto-hiding value view whose open button, with the link icon, passes
 * it to RxHelper.openUrl.
 */
package com.syravex.vision.textscanner.camera.auto.string;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.syravex.vision.textscanner.R;

import unnamed.RxHelper;

public class UrlValueView extends StringSingleValueAutoHideView {

  public UrlValueView(Context context) {
    super(context);
  }

  public UrlValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UrlValueView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected int getActionTextRes() {
    return R.string.open;
  }

  @Override protected int getIconRes() {
    return R.drawable.ic_link;
  }

  @Override protected final void performAction(@Nullable Object data) {
    String uri = (String) data;
    // Null or empty links are skipped; any other string goes to openUrl as it is, with no check
    // here that it forms a valid URI.
    if (!TextUtils.isEmpty(uri)) {
      RxHelper.openUrl(getContext(), uri);
    }
  }
}
