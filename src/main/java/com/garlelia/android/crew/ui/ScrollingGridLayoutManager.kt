/*
 * A GridLayoutManager that sets its orientation from the constructor argument and sends every
 * smoothScrollToPosition call through one scroller object that it holds, instead of making a new
 * scroller per call. Three snap scrollers are built when the manager is created, and
 * activeScroller selects which one is used.
 */
package com.garlelia.android.crew.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import logging.LoggerProvider
import app.coworkers2.HorizontalSnapScroller
import app.coworkers2.VerticalSnapScroller

class ScrollingGridLayoutManager(context: Context,
                                 spanCount: Int,
                                 orientation: Int) : GridLayoutManager(context, spanCount) {

  private val blockScroller = VerticalSnapScroller.Slow(context)
  private val smoothScroller = VerticalSnapScroller.Fast(context)
  private val cellScroller = HorizontalSnapScroller.Fast(context)
  /**
   * Starts as the fast vertical snap scroller and is not reassigned anywhere in this class, so
   * smoothScrollToPosition always uses that scroller.
   */
  private var activeScroller: LinearSmoothScroller = smoothScroller

  // Smooth scrolls go through the active scroller
  override fun smoothScrollToPosition(recyclerView: RecyclerView?,
                                      state: RecyclerView.State?,
                                      position: Int) {
    // The target must be set before startSmoothScroll, because starting the scroller reads its
    // target position. The recyclerView and state arguments are ignored.
    activeScroller.targetPosition = position
    startSmoothScroll(activeScroller)
  }

  init {
    // GridLayoutManager(context, spanCount) defaults to vertical, so the orientation argument,
    // e.g. RecyclerView.HORIZONTAL, takes effect only through this call.
    setOrientation(orientation)
  }

  companion object {
    private val TAG = "ScrllngGrdLytMngr"
    private val logger = LoggerProvider.LOGGER.get()
  }
}
