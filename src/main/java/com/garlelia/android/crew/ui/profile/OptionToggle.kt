/*
 * A row view that inflates option_toggle into itself and combines a title, a switch and a bottom
 * divider. It remembers the last check-change listener, so checkSilently and uncheckSilently can
 * detach it, set the state and reattach it, changing the switch without a callback.
 */
package com.garlelia.android.crew.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.garlelia.android.crew.R

class OptionToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val switchView: SwitchCompat
    private val bottomLine: View

    /**
     * Kept so silent check changes can restore it; null until setOnCheckedChangeListener is
     * called.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.option_toggle,
            this,
            true
        )

        titleView = view.findViewById(R.id.option_toggle_title_text_view)
        switchView = view.findViewById(R.id.option_toggle_switch)
        bottomLine = view.findViewById(R.id.option_toggle_bottom_line)
    }

    /**
     * Detaching first keeps the listener from seeing this programmatic change.
     */
    fun uncheckSilently() {
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = false
        switchView.setOnCheckedChangeListener(checkedChangeListener)
    }

    fun checkSilently() {
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = true
        switchView.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Sets the switch's state directly, because a ViewGroup's setEnabled does not pass the state
     * to its children.
     */
    override fun setEnabled(enabled: Boolean) {
        switchView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Edits the title's existing params in place; the title must already have MarginLayoutParams,
     * or the cast throws.
     */
    fun setLeftMargin(pixels: Int) {
        val layoutParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = pixels
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        checkedChangeListener = listener
        switchView.setOnCheckedChangeListener(listener)
    }

    fun hideBottomLine() {
        bottomLine.visibility = View.GONE
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    /**
     * The size is in raw pixels, not sp.
     */
    fun setTextSize(size: Float) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
