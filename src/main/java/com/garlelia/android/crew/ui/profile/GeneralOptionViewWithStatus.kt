/*
 * Shows an option row with a title and a status text, inflated from
 * R.layout.option_general_with_status. The three views are found once in init. Clicks are taken by
 * the inner container, and setOnClickListener forwards them so listeners see this view as the
 * source.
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

class GeneralOptionViewWithStatus : LinearLayout {

    private val container: View

    private val titleView: TextView
    private val statusView: TextView

    /**
     * init runs once after whichever super constructor is chosen, so all three views exist before
     * any setter is called.
     */
    init {
        container = LayoutInflater.from(context)
                .inflate(R.layout.option_general_with_status, this, true)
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
     * A null listener clears the container's listener; otherwise the wrapper passes this view, not
     * the container, to onClick.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        onClickListener?.let {
            container.setOnClickListener { _ -> onClickListener.onClick(this) }
        } ?: run {
            container.setOnClickListener(null)
        }
    }

    fun setStatusRes(@StringRes statusRes: Int) = statusView.setText(statusRes)

    fun setTitleRes(@StringRes titleRes: Int) = titleView.setText(titleRes)

    fun setTitle(title: String) = titleView.setText(title)
}
