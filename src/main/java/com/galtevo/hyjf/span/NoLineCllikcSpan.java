/*
 * Marks a stretch of text as clickable and draws it in the paint's link color without an
 * underline; tapping it does nothing here.
 */
package com.galtevo.hyjf.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Function:取消下划线
 */
public class NoLineCllikcSpan extends ClickableSpan {
  @Override
  public void updateDrawState(TextPaint ds) {
    // Overriding the whole method replaces the default drawing, so only the color and the
    // underline flag set here apply.
    ds.setColor(ds.linkColor);
    ds.setUnderlineText(false);
  }

  @Override
  public void onClick(View widget) {

  }
}
