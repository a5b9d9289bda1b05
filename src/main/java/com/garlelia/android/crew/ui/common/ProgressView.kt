/*
 * A frame layout that inflates the uploading progress layout into itself. It offers calls to set a
 * dark circular overlay image and to switch to indeterminate progress.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garlelia.android.crew.R

class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private val uploadingText: TextView
    private val progressBar: ProgressBar
    private val progressRing: View
    private val overlayImage: ImageView

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view makes the inflated views its children, so the findViewById
        // lookups below must come after this inflate.
        inflater.inflate(R.layout.uploading_progress, this, true)
        uploadingText = findViewById(R.id.group_message_list_uploading_text)
        progressBar = findViewById(R.id.group_message_list_uploading_progress)
        progressRing = findViewById(R.id.group_message_list_uploading_progress_ring)
        overlayImage = findViewById(R.id.group_message_list_uploading_overlay)
    }

    /**
     * Only swaps the overlay drawable; the progress bar and ring keep their visibility.
     */
    fun showOverlay() {
        overlayImage.setImageResource(R.drawable.circular_overlay_dark)
    }

    fun showIndeterminate() {
        //to switch to indeterminant we must show the progress bar and hide the progress ring
        visibility = FrameLayout.VISIBLE
        // The view itself was made visible above as well, so this call also reveals a hidden
        // ProgressView.
        progressBar.visibility = View.VISIBLE
        progressBar.isIndeterminate = true
        progressRing.visibility = View.GONE
    }

    companion object
}
