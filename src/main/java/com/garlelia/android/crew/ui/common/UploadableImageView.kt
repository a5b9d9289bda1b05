/*
 * A FrameLayout that inflates its own layout during construction and then looks up an image, a
 * progress bar, and retry and cancel layouts by id.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.garlelia.android.crew.R

class UploadableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // The layout must be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.uploadable_image_view, this, true)
    }

    /**
     * The generic type is inferred from the field, so an id bound to a different view type throws
     * ClassCastException at construction.
     */
    private val imageView: ImageView = findViewById(R.id.uploadable_image_view_image_view)
    private val progressBar: ProgressBar = findViewById(R.id.uploadable_image_view_progress_bar)
    private val retryLayout: View = findViewById(R.id.uploadable_image_view_retry_layout)
    private val cancelLayout: View = findViewById(R.id.uploadable_image_view_cancel_layout)

    companion object {

    }
}
