/*
 * Image view that shows the pro badge only when there is an entitlement.
 */
package com.garlelia.android.crew.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.base.ProBadgeLoader

class ProBadgeImageView : ImageView {
    @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet?, style: Int = -1) : super(context, attributeSet, style)

    /**
     * Loads the badge and shows the view when entitled. Otherwise the view is made INVISIBLE, so
     * it keeps its space in the layout.
     */
    fun setProEntitlement(hasProEntitlement: Boolean) {
        visibility = if (hasProEntitlement) {
            ProBadgeLoader.showSydaToBadge(this)
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
