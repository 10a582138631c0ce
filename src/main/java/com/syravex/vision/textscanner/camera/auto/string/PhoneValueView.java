/*
 * Shows a detected phone number in an auto-hiding value view whose call button, with the call
 * icon, passes the number to RxHelper.dialPhone.
 */
package com.syravex.vision.textscanner.camera.auto.string;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.syravex.vision.textscanner.R;

import unnamed.RxHelper;

public class PhoneValueView extends StringSingleValueAutoHideView {

  public PhoneValueView(Context context) {
    super(context);
  }

  public PhoneValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PhoneValueView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected int getActionTextRes() {
    return R.string.call_button_text;
  }

  @Override protected int getIconRes() {
    return R.drawable.ic_call;
  }

  /**
   * Declared final, so subclasses cannot change the action; a null or empty number fails the
   * TextUtils.isEmpty check and nothing is dialled.
   */
  @Override protected final void performAction(@Nullable Object data) {
    String phone = (String) data;
    if (!TextUtils.isEmpty(phone)) {
      RxHelper.dialPhone(getContext(), phone);
    }
  }
}
