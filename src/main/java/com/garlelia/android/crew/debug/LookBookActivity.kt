/*
 * Lists nine style guide rows, for colors, fonts, text fields, buttons, checkboxes and radio
 * buttons, each opening its own demo activity when tapped. The layout look_book_activity must be
 * set before the setups run, as each finds its row by id in it and sets the title and click
 * handler. No state is shared between rows and nothing is passed to the opened screens, so rows
 * can be added or removed one at a time.
 */
package com.garlelia.android.crew.debug

import android.os.Bundle
import android.view.View
import app.base.OrganizationActivity
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.profile.GeneralOptionView
import io.crew.styleguide.ButtonsActivity
import io.crew.styleguide.CheckBoxesActivity
import io.crew.styleguide.ContextualColorsActivity
import io.crew.styleguide.CrewColorsActivity
import io.crew.styleguide.FontsActivity
import io.crew.styleguide.GrayscaleColorsActivity
import io.crew.styleguide.MarketingColorsActivity
import io.crew.styleguide.RadioButtonsActivity
import io.crew.styleguide.TextFieldsActivity

class LookBookActivity : OrganizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.look_book_activity)
        showBackButtonDefault()
        setHeaderTitleRes(R.string.look_book)

        // Each setup touches only its own row, so this call order does not change the screen; row
        // order comes from the layout.
        setupCrewColorsOption()
        setupGrayscaleColorsOption()
        setupContextualColorsOption()
        setupMarketingColorsOption()
        setupFontsOption()
        setupTextFieldsOption()
        setupButtonsOption()
        setupCheckBoxesOption()
        setupRadioButtonsOption()
    }

    /**
     * If crew_colors_item is absent or not a GeneralOptionView, this lookup throws and onCreate
     * stops.
     */
    private fun setupCrewColorsOption() {
        findViewById<GeneralOptionView>(R.id.crew_colors_item).apply {
            setTitle(R.string.crew_colors)
            setOnClickListener { onCrewColorsClick(it) }
        }
    }

    /**
     * openActivity receives only the class, so no bundle or organization id is handed to the demo
     * screen from here.
     */
    private fun onCrewColorsClick(view: View) {
        openActivity(CrewColorsActivity::class.java)
    }

    private fun setupGrayscaleColorsOption() {
        (findViewById<View>(R.id.grayscale_colors_item) as GeneralOptionView).apply {
            setTitle(R.string.grayscale_colors)
            setOnClickListener { onGrayscaleColorsClick(it) }
        }
    }

    private fun onGrayscaleColorsClick(view: View) {
        openActivity(GrayscaleColorsActivity::class.java)
    }

    private fun setupContextualColorsOption() {
        (findViewById<View>(R.id.contextual_colors_item) as GeneralOptionView).apply {
            setTitle(R.string.contextual_colors)
            setOnClickListener { onContextualColorsClick(it) }
        }
    }

    private fun onContextualColorsClick(view: View) {
        openActivity(ContextualColorsActivity::class.java)
    }

    /**
     * Uses the typed lookup like the crew colors row; the other rows cast a View explicitly, with
     * the same result for a GeneralOptionView.
     */
    private fun setupMarketingColorsOption() {
        findViewById<GeneralOptionView>(R.id.marketing_colors_item).apply {
            setTitle(R.string.marketing_colors)
            setOnClickListener { onMarketingColorsClick(it) }
        }
    }

    private fun onMarketingColorsClick(view: View) {
        openActivity(MarketingColorsActivity::class.java)
    }

    /**
     * fonts_item must be a GeneralOptionView in look_book_activity, or the cast throws during
     * onCreate.
     */
    private fun setupFontsOption() {
        (findViewById<View>(R.id.fonts_item) as GeneralOptionView).apply {
            setTitle(R.string.fonts)
            setOnClickListener { onFontsClick(it) }
        }
    }

    private fun onFontsClick(view: View) {
        openActivity(FontsActivity::class.java)
    }

    private fun setupTextFieldsOption() {
        (findViewById<View>(R.id.text_fields_item) as GeneralOptionView).apply {
            setTitle(R.string.text_fields)
            setOnClickListener { onTextFieldsClick(it) }
        }
    }

    private fun onTextFieldsClick(view: View) {
        openActivity(TextFieldsActivity::class.java)
    }

    private fun setupButtonsOption() {
        (findViewById<View>(R.id.buttons_item) as GeneralOptionView).apply {
            setTitle(R.string.buttons)
            setOnClickListener { onButtonsClick(it) }
        }
    }

    private fun onButtonsClick(view: View) {
        openActivity(ButtonsActivity::class.java)
    }

    private fun setupCheckBoxesOption() {
        (findViewById<View>(R.id.check_boxes_item) as GeneralOptionView).apply {
            setTitle(R.string.check_boxes)
            setOnClickListener { onCheckBoxesClick(it) }
        }
    }

    private fun onCheckBoxesClick(view: View) {
        openActivity(CheckBoxesActivity::class.java)
    }

    /**
     * The last row set up; adding a row needs a matching id in look_book_activity, a setup call in
     * onCreate and a click handler like the one below.
     */
    private fun setupRadioButtonsOption() {
        (findViewById<View>(R.id.radio_buttons_item) as GeneralOptionView).apply {
            setTitle(R.string.radio_buttons)
            setOnClickListener { onRadioButtonsClick(it) }
        }
    }

    private fun onRadioButtonsClick(view: View) {
        openActivity(RadioButtonsActivity::class.java)
    }
}
