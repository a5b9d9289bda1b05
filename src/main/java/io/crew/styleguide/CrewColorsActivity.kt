/*
 * Shows the brand color palette. Once crew_colors_layout is set, each ColorSwatchView is found by
 * id and filled with its color and name. A flag on each call decides whether the name keeps the
 * layout's text color or is switched to black80.
 */
package io.crew.styleguide

import com.garlelia.android.crew.R
import android.os.Bundle
import app.resources4.BaseActivity

class CrewColorsActivity : BaseActivity() {

    /**
     * Paints swatch, hex and content with the same color resource so the whole cell shows one
     * color, then sets the label. When defaultTextColor is false, the name is recolored to
     * black80. For example, crew_yellow passes false and gets black80 text, while crew_red passes
     * true and keeps the layout's own text color.
     */
    private fun applySwatch(id: Int, name: String, view: ColorSwatchView, defaultTextColor: Boolean) {
        view.bindings.swatch.background = resources.getDrawable(id)
        view.bindings.hex.background = resources.getDrawable(id)
        view.bindings.content.background = resources.getDrawable(id)
        if (!defaultTextColor) {
            view.bindings.name.setTextColor(resources.getColor(R.color.black80))
        }
        view.bindings.name.text = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below, which search this layout.
        setContentView(R.layout.crew_colors_layout)

        applySwatch(R.color.crew_red, "crew_red", findViewById(R.id.crew_red_swatch), true)
        applySwatch(R.color.crew_navy, "crew_navy", findViewById(R.id.crew_navy_swatch), true)
        applySwatch(R.color.crew_teal, "crew_teal", findViewById(R.id.crew_teal_swatch), true)
        applySwatch(R.color.crew_green, "crew_green", findViewById(R.id.crew_green_swatch), true)
        applySwatch(R.color.crew_dark_red, "crew_dark_red", findViewById(R.id.crew_dark_red_swatch), true)
        applySwatch(R.color.crew_orange, "crew_orange", findViewById(R.id.crew_orange_swatch), true)
        applySwatch(R.color.crew_yellow, "crew_yellow", findViewById(R.id.crew_yellow_swatch), false)
        applySwatch(R.color.crew_purple, "crew_purple", findViewById(R.id.crew_purple_swatch), true)
        applySwatch(R.color.crew_gold, "crew_gold", findViewById(R.id.crew_gold_swatch), false)
        applySwatch(R.color.crew_gray_1, "crew_gray_1", findViewById(R.id.crew_gray_1_swatch), false)
        applySwatch(R.color.crew_gray_2, "crew_gray_2", findViewById(R.id.crew_gray_2_swatch), false)
        applySwatch(R.color.crew_gray_3, "crew_gray_3", findViewById(R.id.crew_gray_3_swatch), false)
        applySwatch(R.color.crew_gray_4, "crew_gray_4", findViewById(R.id.crew_gray_4_swatch), false)
        applySwatch(R.color.crew_gray_5, "crew_gray_5", findViewById(R.id.crew_gray_5_swatch), true)
        applySwatch(R.color.crew_gray_6, "crew_gray_6", findViewById(R.id.crew_gray_6_swatch), true)
    }
}
