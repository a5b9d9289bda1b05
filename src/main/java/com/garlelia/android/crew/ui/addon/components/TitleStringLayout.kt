/*
 * Form header showing a title, a description and a short-lived error message. Each view is looked
 * up by id on every access, so each may be null when the layout lacks that id. onError shows the
 * text and posts hideErrorRunnable to hide it after 5000 ms, and detaching removes any pending
 * hide.
 */
package com.garlelia.android.crew.ui.addon.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import app.addons3.FormEvent
import app.addons3.PropertyValueCallback

/**
 * Header of an add-on form showing its title, description and error messages.
 */
class TitleStringLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PropertyValueCallback {

    val formTitle: TextView? get() = findViewById(R.id.form_title)
    val formDescription: TextView? get() = findViewById(R.id.form_description)
    val formError: TextView? get() = findViewById(R.id.form_error)
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the posted hide.
     */
    private val hideErrorRunnable = Runnable { hideError() }

    override fun onError(error: String) {
        formError?.text = error
        formError?.visibility = View.VISIBLE
        handler.postDelayed(hideErrorRunnable, 5000L)
    }

    fun applyTitleUpdate(event: FormEvent.TitleDescriptionEvent) {
        // A null title leaves the current title text unchanged.
        event.title?.let { formTitle?.text = it }
    }

    fun applyTitleEvent(event: FormEvent.PromptTitleEvent) {
        formTitle?.text = event.prompts.getTitle()
        event.prompts.getSubtitle()
        formDescription?.text = event.prompts.getSubtitle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(hideErrorRunnable)
    }

    fun hideError() {
        // INVISIBLE keeps the error's space in the layout, so the header does not shift when it
        // hides.
        formError?.visibility = View.INVISIBLE
    }
}
