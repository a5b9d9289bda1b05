/*
 * A SurfaceView that clips to its outline, keeps its surface behind the window rather than on top,
 * and drops every background color change through an empty override.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.SurfaceView
import androidx.annotation.ColorInt

class CircularSurfaceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {

  init {
    clipToOutline = true
    setZOrderOnTop(false)
    setBackgroundColor(Color.WHITE)
  }

  override fun setBackgroundColor(@ColorInt color: Int) {
    // Background color changes are ignored.
  }

  companion object
}
