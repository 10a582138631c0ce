/*
 * Shows a detected email address in an auto-hiding value view; its action button, labelled with
 * R.string.send and the mail icon, passes the address to RxHelper.sendEmail.
 */
package com.syravex.vision.textscanner.camera.auto.string;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.syravex.vision.textscanner.R;

import unnamed.RxHelper;

public class EmailValueView extends StringSingleValueAutoHideView {

  public EmailValueView(Context context) {
    super(context);
  }

  public EmailValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmailValueView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected int getActionTextRes() {
    return R.string.send;
  }

  @Override protected int getIconRes() {
    return R.drawable.ic_mail;
  }

  @Override protected final void performAction(@Nullable Object data) {
    String email = (String) data;
    // TextUtils.isEmpty is true for null and for "", so neither is sent; data that is not a String
    // fails the cast above with ClassCastException.
    if (!TextUtils.isEmpty(email)) {
      RxHelper.sendEmail(getContext(), email);
    }
  }
}
