/*
 * A FrameLayout that inflates color_swatch_view into itself when constructed and exposes the
 * resulting binding, through which activities set the swatch, hex, content and name views.
 */
package io.crew.styleguide

import com.garlelia.android.crew.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import databinding.ColorSwatchViewBinding

class ColorSwatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val bindings: ColorSwatchViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        bindings = DataBindingUtil.inflate(inflater, R.layout.color_swatch_view, this, true)
    }
}
