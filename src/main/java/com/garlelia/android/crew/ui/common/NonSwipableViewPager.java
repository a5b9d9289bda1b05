/*
 * ViewPager whose touch handlers both return false, so it neither intercepts nor consumes touches
 * and the user cannot swipe between pages; pages change only from code.
 */
package com.garlelia.android.crew.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NonSwipableViewPager extends ViewPager {

  public NonSwipableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return false;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    return false;
  }
}
