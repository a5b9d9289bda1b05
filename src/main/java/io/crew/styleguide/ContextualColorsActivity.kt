/*
 * Shows a screen of DayNightColorSwatchView cells, one per contextual color resource. After the
 * layout is set, each swatch view is looked up by id and gets that color as its background and the
 * resource's name as its label.
 */
package io.crew.styleguide

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.resources4.BaseActivity
import databinding.ContextualColorsLayoutBinding

class ContextualColorsActivity : BaseActivity() {

    lateinit var bindings: ContextualColorsLayoutBinding

    /**
     * Paints the swatch view's background with the drawable resolved from the color id, then sets
     * the label text. The name string is shown exactly as passed in.
     */
    private fun applySwatch(id: Int, name: String, view: DayNightColorSwatchView) {
        view.bindings.swatch.background = resources.getDrawable(id)
        view.bindings.name.text = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the lookups below, since findViewById searches the content view
        // installed here.
        bindings = DataBindingUtil.setContentView(this, R.layout.contextual_colors_layout)

        applySwatch(R.color.crew_gray_6, "crew_gray_6", findViewById(R.id.crew_gray_6))
        applySwatch(R.color.crew_gray_5, "crew_gray_5", findViewById(R.id.crew_gray_5))
        applySwatch(R.color.crew_gray_4, "crew_gray_4", findViewById(R.id.crew_gray_4))
        applySwatch(R.color.crew_gray_3, "crew_gray_3", findViewById(R.id.crew_gray_3))
        applySwatch(R.color.crew_gray_2, "crew_gray_2", findViewById(R.id.crew_gray_2))
        applySwatch(R.color.crew_gray_1, "crew_gray_1", findViewById(R.id.crew_gray_1))
        applySwatch(R.color.light_hint, "light_hint", findViewById(R.id.light_hint))
        applySwatch(R.color.toolbar_background, "toolbar_background", findViewById(R.id.toolbar_background))
        applySwatch(R.color.statusbar_background, "statusbar_background", findViewById(R.id.statusbar_background))
        applySwatch(R.color.statusbar_background_light, "statusbar_background_light", findViewById(R.id.statusbar_background_light))
        applySwatch(R.color.gold_star_leaderboard_cell_background, "gold_star_leaderboard_cell_background", findViewById(R.id.gold_star_leaderboard_cell_background))
        applySwatch(R.color.calendar_timeoff_cell_background, "calendar_timeoff_cell_background", findViewById(R.id.calendar_timeoff_cell_background))
        applySwatch(R.color.opaque_tab_bar_background, "opaque_tab_bar_background", findViewById(R.id.opaque_tab_bar_background))
        // Both transparent cells reuse one color with an empty label, so they show no name text.
        applySwatch(R.color.transparent, "", findViewById(R.id.transparent1))
        applySwatch(R.color.transparent, "", findViewById(R.id.transparent2))
    }
}
