/*
 * Builds a card whose content is the card_view layout, inflated once while the view is
 * constructed, with a details section and a checkbox used as the expand button. Callers show or
 * hide those parts and set the checkbox state. A click on the checkbox reaches the single
 * registered ExpandButtonListener only after showExpandButton has attached the click handler.
 */
package com.garlelia.android.crew.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import app.databinding.CardBindingBase
import com.garlelia.android.crew.R

/** Card view with a details section and an optional expand button */
class CrewCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Assigned in inflateLayout from init, so it is set before any other method can run.
     */
    lateinit var bindings: CardBindingBase

    private var expandListener: ExpandButtonListener? = null

    init {
        inflateLayout()
    }

    fun hideExpandButton() {
        bindings.checkBox.setOnClickListener(null)
        bindings.checkBox.visibility = View.GONE
    }

    fun showExpandButton() {
        bindings.checkBox.setOnClickListener { onExpandButtonClick(this, it) }
        bindings.checkBox.visibility = View.VISIBLE
    }

    fun hideDetails() {
        bindings.details.visibility = View.GONE
    }

    fun showDetails() {
        bindings.details.visibility = View.VISIBLE
    }

    /**
     * Setting isChecked in code does not fire the click listener, so check and uncheck never
     * notify the expand listener.
     */
    fun uncheck() {
        bindings.checkBox.isChecked = false
    }

    fun check() {
        bindings.checkBox.isChecked = true
    }

    fun setExpansionListener(expandButtonListener: ExpandButtonListener) {
        expandListener = expandButtonListener
    }

    /**
     * With no listener set, the click is dropped.
     */
    private fun onExpandButtonClick(view: CrewCardView, clicked: View) {
        expandListener?.onExpandClicked() ?: return
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val strokeCardBinding: CardBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.card_view, this, false)
        bindings = strokeCardBinding
        val root = bindings.root
        // The binding is inflated without attaching to this card and then added with full width
        // and wrap-content height.
        addView(
            root,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    interface ExpandButtonListener {
        fun onExpandClicked()
    }
}
