package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import logging.LoggerProvider

/**
 * Class to extend [ViewPager] for better integration with [PhotoView]. [PhotoView] allows
 * for panning with a scale up. This class lets a [PhotoView] scroll horizontally before the
 * pager pages, and swallows touch exceptions thrown while intercepting.
 */
class ExtendedViewPager constructor(context: Context?, attrs: AttributeSet?) :
  ViewPager(context!!, attrs) {

  /**
   * When the parent throws, false leaves the event with the child instead of paging.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return try {
      super.onInterceptTouchEvent(ev)
    } catch (iae: IllegalArgumentException) {
      LOG.error("Swallowing exception for touch event", TAG, iae, false)
      false
    }
  }

  /**
   * dx is negated because ViewPager's drag delta has the opposite sign to canScrollHorizontally's
   * direction. Its own child check negates it the same way.
   */
  protected override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
    return if (v is PhotoView) {
      v.canScrollHorizontally(-dx)
    } else {
      super.canScroll(v, checkV, dx, x, y)
    }
  }

  companion object {
    private const val TAG = "ExtendedViewPager"
    private val LOG = LoggerProvider.LOGGER.get()
  }
}
