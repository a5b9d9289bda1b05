/*
 * Shows a compact attachment preview with an icon, a progress indicator, a badge and a label,
 * inflated from the inline attach layout. Image and video previews load through GlideImageLoader
 * within dimension-resource bounds. A wrapping listener hides the progress, reveals the badge (and
 * the label for videos), then forwards the callback to the caller. For images, the icon is also
 * clipped to rounded corners through RoundedOutlineProvider once loading succeeds.
 * showLoadingState, showFileAttachment, hide and show switch between the other states without
 * loading anything.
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
import app.databinding.ProgressRowBinding
import app.image.GlideImageLoader

class InlineAttachmentLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated at construction and attached to this frame, so the views exist before any show
     * method runs.
     */
    val bindings: ProgressRowBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.inline_attach_layout, this, true)

    fun showImageAttachment(imageUri: Uri, listener: RequestListener<Drawable>) {
        visibility = View.VISIBLE
        bindings.label.visibility = View.GONE
        // Restart the loading indicator while the image loads
        bindings.progress.visibility = View.VISIBLE
        bindings.progress.showIndeterminate()
        bindings.icon.visibility = View.VISIBLE
        // The badge stays hidden until a load succeeds.
        bindings.badge.visibility = View.GONE

        val resources = bindings.icon.resources
        val maxImageHeight = resources.getDimensionPixelSize(R.dimen.compose_attach_max_height)
        val maxImageWidth = resources.getDimensionPixelSize(R.dimen.compose_attach_max_width)

        GlideImageLoader.loadUri(
                imageUri,
                bindings.icon,
                maxImageWidth,
                maxImageHeight,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        bindings.progress.visibility = View.GONE
                        listener.onLoadFailed(e, model, target, isFirstResource)

                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // This sets the layout's own visibility, so it is shown again even if
                        // hide() was called while the load was running.
                        visibility = View.VISIBLE
                        bindings.progress.visibility = View.GONE
                        bindings.badge.visibility = View.VISIBLE

                        // The radius is read from resources once the load succeeds, while the
                        // outline provider reads the icon's size each time the outline is queried.
                        val radius = resources.getDimension(R.dimen.media_bubble_attachment_corner_radius)
                        bindings.icon.outlineProvider = RoundedOutlineProvider(this@InlineAttachmentLayout, radius)
                        // Without clipToOutline the outline would only shape shadows; with it, the
                        // rounded shape actually clips the drawn image.
                        bindings.icon.clipToOutline = true

                        listener.onResourceReady(resource, model, target, dataSource, isFirstResource)

                        // Returning false lets Glide set the drawable on the icon itself after the
                        // caller has been told.
                        return false
                    }
                })
    }

    /**
     * Same as showImageAttachment, except that success also reveals the label and no rounded
     * clipping is applied.
     */
    fun showVideoAttachment(videoUri: Uri, listener: RequestListener<Drawable>) {
        visibility = View.VISIBLE
        bindings.label.visibility = View.GONE
        // Restart the loading indicator while the preview loads
        bindings.progress.visibility = View.VISIBLE
        bindings.progress.showIndeterminate()
        bindings.icon.visibility = View.VISIBLE
        bindings.badge.visibility = View.GONE

        val resources = bindings.icon.resources
        val maxImageHeight = resources.getDimensionPixelSize(R.dimen.compose_attach_max_height)
        val maxImageWidth = resources.getDimensionPixelSize(R.dimen.compose_attach_max_width)

        GlideImageLoader.loadUri(
                videoUri,
                bindings.icon,
                maxImageWidth,
                maxImageHeight,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        bindings.progress.visibility = View.GONE
                        listener.onLoadFailed(e, model, target, isFirstResource)

                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        bindings.progress.visibility = View.GONE
                        bindings.label.visibility = View.VISIBLE
                        bindings.badge.visibility = View.VISIBLE
                        listener.onResourceReady(resource, model, target, dataSource, isFirstResource)

                        return false
                    }
                })
    }

    /**
     * Shows a generic file icon together with the badge right away, with no load and so no
     * listener involved.
     */
    fun showFileAttachment() {
        visibility = View.VISIBLE
        bindings.icon.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_file_generic)
        }
        bindings.label.visibility = View.GONE
        bindings.progress.visibility = View.GONE
        bindings.badge.visibility = View.VISIBLE
    }

    /**
     * Hides the icon, badge and label so only the spinner shows; a later show method brings the
     * icon back.
     */
    fun showLoadingState() {
        bindings.progress.visibility = View.VISIBLE
        bindings.icon.visibility = View.GONE
        bindings.badge.visibility = View.GONE
        bindings.label.visibility = View.GONE

        visibility = View.VISIBLE
    }

    /**
     * Only toggles the whole layout and leaves child visibility as it is, so show() returns to
     * whatever state was last set.
     */
    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
