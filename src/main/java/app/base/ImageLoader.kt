/*
 * Loads a full-size image, from a Cloudinary WebP URL built from a message image's publicId, into
 * a zoomable PhotoView found inside a container view, with a loading layout shown while the
 * request runs. showImage hands the publicId to loadImageFromContainer, which looks up the child
 * views by id and sizes the URL with the detector's max texture size. loadImage then shows the
 * loading views and starts a Glide request with a ZoomImageListener. On success the listener hides
 * the loading views and enables zoom. On failure it shows reload views whose click runs loadImage
 * again with the same URL.
 */
package app.base

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.image.CloudinaryUrls
import app.image.ContextUtils
import app.image.MaxTextureSize
import app.message.model.MessageImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import com.github.chrisbanes.photoview.PhotoView

object ImageLoader {
    /**
     * Created once, when the object is first used; its texture size is read again on every load.
     */
    private val detector = MaxTextureSize.create()

    private fun loadImage(
        imageUrl: String,
        imageView: PhotoView,
        loadingLayout: ViewGroup,
        progressBar: ProgressBar,
        reloadImage: ImageView,
        reloadText: TextView
    ) {
        showLoadingViews(loadingLayout, progressBar, reloadImage, reloadText)
        val listener = ZoomImageListener(imageUrl, imageView, loadingLayout, progressBar, reloadImage, reloadText)
        val context = reloadImage.context
        // Glide.with rejects a destroyed activity, so the request is not started in that case.
        if (ContextUtils.isActivityGone(context)) return

        // SIZE_ORIGINAL decodes at the source size rather than the view size, DATA caches the
        // downloaded bytes, and dontTransform leaves all scaling to PhotoView.
        Glide.with(context)
            .load(imageUrl)
            .listener(listener)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontTransform()
            .into(imageView)
    }

    private fun loadImageFromContainer(publicId: String, container: View, isFirstAttempt: Boolean) {
        val photoView = container.findViewById<PhotoView>(R.id.loading_image_image)
        val loadingLayout = container.findViewById<ViewGroup>(R.id.loading_layout)
        val progressBar = container.findViewById<ProgressBar>(R.id.loading_image_progress_bar)
        val reloadImageView = container.findViewById<ImageView>(R.id.reload_image)
        val reloadTextView = container.findViewById<TextView>(R.id.reload_text)
        val maxTextureSize = detector.getMaxTextureSize()
        // One texture size bounds both width and height, and showImage passes its isLowQuality
        // flag here as isFirstAttempt.
        val url = CloudinaryUrls.webpUrlWithLossy(maxTextureSize, maxTextureSize, publicId, isFirstAttempt)
        loadImage(url, photoView, loadingLayout, progressBar, reloadImageView, reloadTextView)
    }

    /**
     * Both callbacks return false, so Glide still updates the target itself and sets the drawable
     * on success. The views are kept so that a retry can rebuild the same request.
     */
    private open class ImageListener(private val imageUrl: String, private val photoView: PhotoView,
                                     private val loadingLayout: ViewGroup,
                                     private val progressBar: ProgressBar,
                                     private val reloadImageView: ImageView,
                                     private val reloadTextView: TextView) : RequestListener<Drawable> {

        /**
         * Restarts the load with the stored URL; the clicked view is not used.
         */
        private fun retryLoad(view: View) {
            reloadImageView.visibility = View.GONE
            reloadTextView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            loadImage(imageUrl, photoView, loadingLayout, progressBar, reloadImageView, reloadTextView)

        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
        ): Boolean {
            hideLoadingViews(loadingLayout, progressBar, reloadImageView, reloadTextView)
            return false
        }

        override fun onLoadFailed(
            e: com.bumptech.glide.load.engine.GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Replaces the spinner with the reload icon and text, and keeps the loading layout
            // visible so that they can be seen.
            progressBar.visibility = View.GONE
            reloadImageView.visibility = View.VISIBLE
            reloadTextView.visibility = View.VISIBLE
            loadingLayout.visibility = View.VISIBLE
            // Each failure replaces the previous click listener, so one tap starts one retry.
            reloadImageView.setOnClickListener { view: View -> retryLoad(view) }
            return false
        }


    }

    private class ZoomImageListener(
        imageUrl: String,
        private val imageView: PhotoView,
        loadingLayout: ViewGroup,
        progressBar: ProgressBar,
        reloadImageView: ImageView,
        reloadTextView: TextView
    ) :
        ImageListener(imageUrl, imageView, loadingLayout, progressBar, reloadImageView, reloadTextView) {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Hides the loading views first, then allows zooming up to six times the base scale.
            super.onResourceReady(resource, model, target, dataSource, isFirstResource)
            imageView.apply {
                isZoomable = true
                maximumScale = 6f
            }
            return false
        }
    }

    private fun hideLoadingViews(
        loadingLayout: ViewGroup,
        progressBar: ProgressBar,
        reloadImageView: ImageView,
        reloadTextView: TextView
    ) {
        loadingLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        reloadImageView.visibility = View.GONE
        reloadTextView.visibility = View.GONE
    }

    private fun showLoadingViews(
        loadingLayout: ViewGroup,
        progressBar: ProgressBar,
        reloadImageView: ImageView,
        reloadTextView: TextView
    ) {
        reloadImageView.visibility = View.GONE
        reloadTextView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        loadingLayout.visibility = View.VISIBLE
    }

    fun showImage(container: View, image: MessageImage, isLowQuality: Boolean = false) = loadImageFromContainer(image.publicId, container, isLowQuality)
}
