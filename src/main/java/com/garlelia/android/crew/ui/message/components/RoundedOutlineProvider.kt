/*
 * Outlines a view as a rounded rectangle with the given radius, always sized to the inline
 * layout's icon rather than to the view passed in.
 */
package com.garlelia.android.crew.ui.message.components

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(private val layout: InlineAttachmentLayout, private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        layout.apply { outline?.setRoundRect(0, 0, bindings.icon.width, bindings.icon.height, radius) }
    }
}
