/*
 * Shows one attachment preview inside a frame inflated from the attach layout, which holds a
 * progress indicator, an image, a subtitle and a title view. Each show method first sets which
 * child views are visible. For images and videos it then hands the URI to GlideImageLoader, with
 * size limits taken from dimension resources and a wrapping listener. That listener hides the
 * progress, reveals more views and forwards the callback to the caller's listener. The title view
 * also serves as the delete control: setDeleteButtonListener attaches its click handler and
 * hideDeleteButton hides it.
 */
package com.garlelia.android.crew.ui.message.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import app.databinding.ProgressContentBinding
import app.image.GlideImageLoader

class AttachmentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Binding for the inflated layout, created once in init and shared by every method, so every
     * view referenced below is one of its children.
     */
    val bindings: ProgressContentBinding

    init {
        // Passing true attaches the inflated views to this frame as children instead of leaving
        // them as a detached tree.
        bindings = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.attach_layout, this, true)
    }

    fun showImageAttachment(imageUri: Uri, listener: RequestListener<Drawable>) {
        visibility = View.VISIBLE
        bindings.subtitle.visibility = View.GONE
        // Restart the loading indicator while the image loads
        bindings.progress.visibility = View.GONE
        bindings.progress.showIndeterminate()
        bindings.image.visibility = View.VISIBLE
        bindings.title.visibility = View.GONE

        // Glide gets pixel bounds from dimension resources, so the preview is decoded no larger
        // than the compose area allows.
        val resources = bindings.image.resources
        val maxImageHeight = resources.getDimensionPixelSize(R.dimen.compose_attach_max_height)
        val maxImageWidth = resources.getDimensionPixelSize(R.dimen.compose_attach_max_width)

        GlideImageLoader.loadUri(
            imageUri,
            bindings.image,
            maxImageWidth,
            maxImageHeight,
            object : RequestListener<Drawable> {
                // On failure only the progress is hidden, and title and subtitle stay gone, so a
                // failed preview shows no delete control.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    bindings.progress.visibility = View.GONE
                    listener.onLoadFailed(e, model, target, isFirstResource)

                    // Returning false lets Glide go on with its own failure handling after the
                    // caller's listener has been notified.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    // Success reveals the title, so the delete control appears only once the image
                    // has loaded.
                    bindings.progress.visibility = View.GONE
                    bindings.title.visibility = View.VISIBLE
                    listener.onResourceReady(resource, model, target, dataSource, isFirstResource)

                    // Returning false lets Glide set the drawable on the image view itself, while
                    // the caller's listener is only informed.
                    return false
                }
            })
    }

    /**
     * Follows the same flow as showImageAttachment, except that success also shows the subtitle
     * next to the title.
     */
    fun showVideoAttachment(videoUri: Uri, listener: RequestListener<Drawable>) {
        visibility = View.VISIBLE
        bindings.subtitle.visibility = View.GONE
        // Restart the loading indicator while the preview loads
        bindings.progress.visibility = View.GONE
        bindings.progress.showIndeterminate()
        bindings.image.visibility = View.VISIBLE
        bindings.title.visibility = View.GONE

        val resources = bindings.image.resources
        val maxImageHeight = resources.getDimensionPixelSize(R.dimen.compose_attach_max_height)
        val maxImageWidth = resources.getDimensionPixelSize(R.dimen.compose_attach_max_width)

        GlideImageLoader.loadUri(
            videoUri,
            bindings.image,
            maxImageWidth,
            maxImageHeight,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    bindings.progress.visibility = View.GONE
                    listener.onLoadFailed(e, model, target, isFirstResource)

                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    bindings.progress.visibility = View.GONE
                    bindings.subtitle.visibility = View.VISIBLE
                    bindings.title.visibility = View.VISIBLE
                    listener.onResourceReady(resource, model, target, dataSource, isFirstResource)

                    return false
                }
            })
    }

    /**
     * Shows a fixed PDF drawable without loading anything and hides progress, subtitle and title,
     * so no delete control is visible in this state.
     */
    fun showPdfAttachment(pdfUri: Uri, requestListener: RequestListener<Drawable>) {
        visibility = View.VISIBLE
        bindings.image.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.pdf_default)
        }
        bindings.subtitle.visibility = View.GONE
        bindings.progress.visibility = View.GONE
        bindings.title.visibility = View.GONE
    }

    fun hideDeleteButton() {
        bindings.title.visibility = View.GONE
    }

    /**
     * The title view is the click target for removal, and the handler persists across show calls
     * because none of them clears it.
     */
    fun setDeleteButtonListener(onClickListener: View.OnClickListener) {
        bindings.title.setOnClickListener(onClickListener)
    }
}
