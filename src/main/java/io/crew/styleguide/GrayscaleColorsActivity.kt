/*
 * Shows the grayscale and accent color resources as DayNightColorSwatchView cells. After
 * grayscale_colors_layout is set, eighteen swatch views are found by id, and each gets its color
 * as background and its resource name as label.
 */
package io.crew.styleguide

import com.garlelia.android.crew.R
import android.os.Bundle
import app.resources4.BaseActivity

class GrayscaleColorsActivity : BaseActivity() {

    /**
     * Sets the swatch background from the color id and writes the name. Unlike the brand palette
     * screen, it touches only the swatch and name views and never changes the text color.
     */
    private fun applySwatch(id: Int, name: String, view: DayNightColorSwatchView) {
        view.bindings.swatch.background = resources.getDrawable(id)
        view.bindings.name.text = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installs the layout first so the findViewById lookups below resolve against it.
        setContentView(R.layout.grayscale_colors_layout)

        // View ids do not always match the color names; for example, windowBackground is found
        // under window_background. New entries therefore need the id from the layout file.
        applySwatch(R.color.windowBackground, "windowBackground", findViewById(R.id.window_background))
        applySwatch(R.color.altBackground, "altBackground", findViewById(R.id.alt_background))
        applySwatch(R.color.dark, "dark", findViewById(R.id.dark))
        applySwatch(R.color.light, "light", findViewById(R.id.light))
        applySwatch(R.color.button_light, "button_light", findViewById(R.id.button_light))
        applySwatch(R.color.crew_text_light_disabled, "crew_text_light_disabled", findViewById(R.id.crew_text_light_disabled))
        applySwatch(R.color.light80, "light80", findViewById(R.id.light80))
        applySwatch(R.color.light50, "light50", findViewById(R.id.light50))
        applySwatch(R.color.light60, "light60", findViewById(R.id.light60))
        applySwatch(R.color.light20, "light20", findViewById(R.id.light20))
        applySwatch(R.color.light_hint, "light_hint", findViewById(R.id.light_hint))
        applySwatch(R.color.dark12, "dark12", findViewById(R.id.dark12))
        applySwatch(R.color.dark80, "dark80", findViewById(R.id.dark80))
        applySwatch(R.color.dark60, "dark60", findViewById(R.id.dark60))
        applySwatch(R.color.dark40, "dark40", findViewById(R.id.dark40))
        applySwatch(R.color.crew_accent, "crew_accent", findViewById(R.id.crew_accent))
        applySwatch(R.color.crew_dark_accent, "crew_dark_accent", findViewById(R.id.crew_dark_accent))
        applySwatch(R.color.taptarget_outercircle, "taptarget_outercircle", findViewById(R.id.taptarget_outercircle))
    }
}
