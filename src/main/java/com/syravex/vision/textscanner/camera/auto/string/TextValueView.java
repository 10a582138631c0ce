/*
 * Shows recognized plain text in an auto-hiding value view whose copy button, with the pencil
 * icon, hands the text to RxHelper.updateClip.
 */
package com.syravex.vision.textscanner.camera.auto.string;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.syravex.vision.textscanner.R;

import unnamed.RxHelper;

public class TextValueView extends StringSingleValueAutoHideView {

  public TextValueView(Context context) {
    super(context);
  }

  public TextValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextValueView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected int getActionTextRes() {
    return R.string.copy_button_text;
  }

  @Override protected int getIconRes() {
    return R.drawable.ic_pencil;
  }

  @Override protected final void performAction(@Nullable Object data) {
    String text = (String) data;
    // Unlike the email, phone and url views there is no empty check, so null or "" is passed
    // straight on to updateClip.
    RxHelper.updateClip(getContext(), text);
  }
}
