/*
 * Shows an option row with a title and an icon, inflated from R.layout.option_general into this
 * FrameLayout. The three child views are looked up once in init. setIcon switches the row from its
 * text icon to an image icon, and setTitle takes a string resource.
 */
package com.garlelia.android.crew.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.garlelia.android.crew.R

class GeneralOptionView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val iconView: ImageView
    private val iconTextView: TextView

    init {
        // With attachToRoot set to true, the layout is added to this view and the returned view is
        // this view itself.
        val rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.option_general, this, true)

        titleView = rootView.findViewById(R.id.option_general_title_text_view)
        iconView = rootView.findViewById(R.id.option_general_icon_image_view)
        iconTextView = rootView.findViewById(R.id.option_general_icon_text_view)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        // Hiding the text icon before showing the image leaves only one icon visible; nothing here
        // switches it back.
        iconTextView.visibility = View.GONE
        iconView.setImageResource(iconRes)
        iconView.visibility = View.VISIBLE
    }

    fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
    }

}
