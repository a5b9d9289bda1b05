/*
 * A FrameLayout that inflates an avatar layout and exposes an image plus progress, retry and
 * cancel overlays. Loading from a local file path or from a public id first clears the current
 * image and makes the view visible. It then hands the image view to GlideImageLoader with a
 * listener that reports the outcome to the caller's LoadCallback. The overlays are never toggled
 * by loading itself. Callers show and hide them, and the callback is where they learn the load has
 * finished.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.image.GlideImageLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R

class UploadableAvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // The layout must be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.uploadable_avatar_image_view, this, true)
    }

    /**
     * The explicit cast throws ClassCastException at construction if this id resolves to a view
     * that is not an ImageView.
     */
    private val imageView: ImageView = findViewById<View>(R.id.uploadable_image_view_image_view) as ImageView
    private val progressBar: ProgressBar = findViewById<View>(R.id.uploadable_image_view_progress_bar) as ProgressBar
    private val retryLayout: View = findViewById(R.id.uploadable_image_view_retry_layout)
    private val cancelLayout: View = findViewById(R.id.uploadable_image_view_cancel_layout)

    /**
     * Clearing through both setters drops the previous avatar whichever way it was set, so a stale
     * image never shows while the new request runs.
     */
    private fun resetImage() {
        visibility = View.VISIBLE
        imageView.setImageURI(null)
        imageView.setImageBitmap(null)
    }

    /**
     * The click listener is removed along with the view, so a hidden overlay cannot still fire a
     * stale action.
     */
    fun hideCancel() {
        cancelLayout.visibility = View.GONE
        cancelLayout.setOnClickListener(null)
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun hideRetry() {
        retryLayout.visibility = View.GONE
        retryLayout.setOnClickListener(null)
    }

    fun showCancel(listener: OnClickListener) {
        cancelLayout.visibility = View.VISIBLE
        cancelLayout.setOnClickListener(listener)
    }

    /**
     * The callback is not stored on the view; each load gets its own listener bound to the
     * callback passed here.
     */
    fun loadFromFile(filePath: String, loadImageCallback: LoadCallback) {
        resetImage()
        val glideListener = createGlideListener(loadImageCallback)
        GlideImageLoader.loadPathCropped(filePath, imageView, glideListener)
    }

    fun loadFromPublicId(publicId: String, loadImageCallback: LoadCallback) {
        resetImage()
        val glideListener = createGlideListener(loadImageCallback)
        GlideImageLoader.loadPlaceholderWithListener(publicId, imageView, glideListener)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun showRetry(listener: OnClickListener) {
        retryLayout.visibility = View.VISIBLE
        retryLayout.setOnClickListener(listener)
    }

    interface LoadCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Binds the listener to this view so that a failed load can clear the private image view.
     */
    private fun createGlideListener(loadImageCallback: LoadCallback): RequestListener<Drawable> {
        return ImageLoadListener(loadImageCallback, this)
    }

    /**
     * Both overrides return false, which tells Glide to continue its default handling of the
     * target, such as setting the drawable or its failure image.
     */
    class ImageLoadListener(private val callback: LoadCallback, private val view: UploadableAvatarImageView) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Blanks the image before reporting failure, so the caller sees an empty view when it
            // decides to show the retry overlay.
            view.imageView.setImageBitmap(null)
            callback.onFailure()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Glide calls this before the drawable is set on the view, so onSuccess runs slightly
            // ahead of the image appearing.
            callback.onSuccess()
            return false
        }
    }
}
