/*
 * A toggle row whose switch state controls a secondary spinner area holding a subtitle and a value
 * text. Tapping the value text builds a PopupMenu from the resource set by setPopupMenuMenuRes and
 * sends item clicks to the listener set by setOnMenuItemClickListener. The menu resource must be
 * set before the first tap. Silent check and uncheck swap the stored check-change listener out and
 * back, and also show or hide the spinner area.
 */
package com.garlelia.android.crew.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.garlelia.android.crew.R

class OptionToggleWithSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val switchView: SwitchCompat
    private val spinnerView: RelativeLayout
    private val subtitleView: TextView
    private val valueView: TextView

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Read each time a popup is built; while null, item clicks reach no listener.
     */
    private var menuItemClickListener: PopupMenu.OnMenuItemClickListener? = null

    /**
     * Must be set via setPopupMenuMenuRes before the value text is tapped, since each popup
     * inflates it.
     */
    @MenuRes
    private var popupMenuRes: Int = 0

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.option_toggle_with_spinner,
            this,
            true
        )

        titleView = view.findViewById(R.id.option_toggle_title_text_view)
        switchView = view.findViewById(R.id.option_toggle_switch)
        spinnerView = view.findViewById(R.id.option_toggle_with_spinner_secondary_view)
        subtitleView = view.findViewById(R.id.option_toggle_with_spinner_subtitle_text_view)
        valueView = view.findViewById(R.id.option_toggle_with_spinner_value_text_view)

        // Here this is the row itself, and it is the tapped value view.
        valueView.setOnClickListener {
            showPopupMenu(context, this, it)
        }
    }

    /**
     * A new PopupMenu is built on every tap, anchored to the value view, so changes to the menu
     * resource or listener apply from the next tap.
     */
    private fun showPopupMenu(context: Context, self: OptionToggleWithSpinner, it: View?) {
        val popupMenu = PopupMenu(context, self.valueView)
        val menu = popupMenu.menu
        val inflater = MenuInflater(context)
        inflater.inflate(this.popupMenuRes, menu)
        popupMenu.setOnMenuItemClickListener(self.menuItemClickListener)
        popupMenu.show()
    }

    fun uncheckSilently() {
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = false
        switchView.setOnCheckedChangeListener(checkedChangeListener)

        // Unchecking also collapses the spinner area; checkSilently shows it again.
        spinnerView.visibility = View.GONE
    }

    fun checkSilently() {
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = true
        switchView.setOnCheckedChangeListener(checkedChangeListener)

        spinnerView.visibility = View.VISIBLE
    }

    /**
     * Disabling hides the spinner area, but enabling does not reveal it; in this class only
     * checkSilently makes it visible.
     */
    override fun setEnabled(enabled: Boolean) {
        switchView.isEnabled = enabled
        if (!enabled) {
            spinnerView.visibility = View.GONE
        }

        super.setEnabled(enabled)
    }

    fun setOnCheckedChangeListener(checkedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.checkedChangeListener = checkedChangeListener
        switchView.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Only stored; each popup picks it up when it is built.
     */
    fun setOnMenuItemClickListener(itemClickListener: PopupMenu.OnMenuItemClickListener) {
        menuItemClickListener = itemClickListener
    }

    fun setPopupMenuMenuRes(@MenuRes menuRes: Int) {
        popupMenuRes = menuRes
    }

    fun setSubTitle(@StringRes subtitleRes: Int) {
        subtitleView.setText(subtitleRes)
    }

    fun setTitle(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    fun setValueText(value: String) {
        valueView.text = value
    }
}
