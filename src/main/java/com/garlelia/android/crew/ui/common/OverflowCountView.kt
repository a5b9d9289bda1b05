/*
 * A text view that styles itself once as a centred gray circle with white text, at least
 * avatar-sized; callers only set the number.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.R

/**
 * A round badge that tells how many avatars did not fit in a row: "+3".
 */
class OverflowCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.gray_circle)
        setTextColor(ContextCompat.getColor(context, R.color.absolute_white))
        // The avatar size is only a minimum, so a longer count can still widen the badge.
        val size = resources.getDimensionPixelSize(R.dimen.colorful_avatar_size)
        minWidth = size
        minHeight = size
    }

    fun setOverflowCount(count: Int) {
        text = resources.getString(R.string.overflow_count, count)
    }
}
