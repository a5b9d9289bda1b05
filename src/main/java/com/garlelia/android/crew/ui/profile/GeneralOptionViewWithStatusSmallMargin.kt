/*
 * Shows the same title-and-status row as GeneralOptionViewWithStatus, inflated from the
 * small-margin layout. The status is set from a nullable String and the title only from a
 * resource. Clicks are taken by the inner container and forwarded with this view as the source.
 */
package com.garlelia.android.crew.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.garlelia.android.crew.R

class GeneralOptionViewWithStatusSmallMargin : LinearLayout {

    private val container: View

    private val titleView: TextView
    private val statusView: TextView

    /**
     * The container and its two text views are found once, before any constructor body runs.
     */
    init {
        container = LayoutInflater.from(context)
                .inflate(R.layout.option_general_with_status_small_margin, this, true)
                .findViewById(R.id.option_general_container)

        titleView = container.findViewById(R.id.option_toggle_with_status_title_text_view)
        statusView = container.findViewById(R.id.option_toggle_with_status_status)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context,
                attrs: AttributeSet?)
            : super(context, attrs)

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * A null listener clears the container's listener, so the row stops reacting to clicks.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        onClickListener?.let {
            container.setOnClickListener { _ -> onClickListener.onClick(this) }
        } ?: run {
            container.setOnClickListener(null)
        }
    }

    /**
     * A null status leaves the status view empty.
     */
    fun setStatusText(statusRText: String?) = statusView.setText(statusRText)

    fun setTitleRes(@StringRes titleRes: Int) = titleView.setText(titleRes)
}
