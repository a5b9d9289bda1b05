/*
 * Inflates the message_to layout into this FrameLayout through data binding at construction. The
 * binding is kept private, and nothing here updates its views.
 */
package com.garlelia.android.crew.ui.message.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.databinding.DataBindingUtil
import app.databinding.TitleBinding
import com.garlelia.android.crew.R

class MessageToView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding: TitleBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.message_to,
            this,
            true)
}
