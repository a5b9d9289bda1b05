package com.garlelia.android.crew.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Height is measured from the width spec, so any height the parent offers is ignored.
 */
public final class SquareLinearLayout extends LinearLayout {

  public SquareLinearLayout(final Context context, final AttributeSet attribSet) {

    super(context, attribSet);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

    // The width spec is used for both dimensions to keep the layout square.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
