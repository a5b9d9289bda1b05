/*
 * Shows a label event's number and label text in two text views; binding is created in
 * onFinishInflate, so applyLabelEvent works only after inflation.
 */
package com.garlelia.android.crew.ui.addon.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.StringLabelBinding
import app.addons3.FormEvent
import app.addons3.PropertyValueCallback

/**
 * Displays a simple label
 */
class StringLabelLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    PropertyValueCallback {

    private lateinit var binding: StringLabelBinding

    fun applyLabelEvent(event: FormEvent.ShowLabelEvent) {
        // The event's number goes into the value view, separate from the label.
        binding.value.text = event.number
        binding.label.text = event.label
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StringLabelBinding.bind(this)
    }
}
