/*
 * A FrameLayout that inflates day_night_color_swatch_view into itself when constructed and exposes
 * the binding. The grayscale and contextual color activities fill its swatch background and name
 * text through it.
 */
package io.crew.styleguide

import com.garlelia.android.crew.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import databinding.DayNightColorSwatchViewBinding

class DayNightColorSwatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val bindings: DayNightColorSwatchViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        bindings = DataBindingUtil.inflate(inflater, R.layout.day_night_color_swatch_view, this, true)
    }
}
