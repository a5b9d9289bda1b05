/*
 * Caps how tall this RecyclerView can measure. Whatever height spec the parent passes is discarded
 * and replaced with an AT_MOST spec of 192dp, converted to pixels through the display density.
 */
package com.garlelia.android.crew.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

  override fun onMeasure(widthSpec: Int, heightSpec: Int) {
    // Limit the height to at most 192dp.
    val mostHeight = View.MeasureSpec.makeMeasureSpec(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 192F, resources.displayMetrics).toInt(),
        View.MeasureSpec.AT_MOST)
    // The width spec passes through unchanged; only height is capped. For example, at density 2.0
    // the list can be at most 384px tall, and shorter if its items need less.
    super.onMeasure(widthSpec, mostHeight)
  }
}
