/*
 * Loads a URL into an ImageView through Glide and can crop the image to a circle or to the center.
 * A listener is attached only when a callback is given, and it forwards success and failure to
 * that callback. Both load and clear do nothing when GlideProvider returns no Glide instance for
 * the view's context.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideImageCache : ImageLoader {

    override fun load(
        url: String,
        target: ImageView,
        circleCrop: Boolean,
        centerCrop: Boolean,
        callback: ImageLoadCallback?
    ) {
        val glide = GlideProvider.getGlide(target.context) ?: return
        val result = glide.load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        // circleCrop takes priority when both flags are set; centerCrop applies only when
        // circleCrop is false.
        val withCaching = if (circleCrop) {
            result.circleCrop()
        } else if (centerCrop) {
            result.centerCrop()
        } else {
            result
        }
        val withCallback = callback
            ?.let { withCaching.listener(GlideRequestListener(callback)) }
            ?: withCaching
        withCallback.into(target)
    }

    override fun clear(target: ImageView) {
        GlideProvider.getGlide(target.context)
            ?.clear(target)
    }

    class GlideRequestListener(private val callback: ImageLoadCallback) : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            callback.onSuccess()
            // Returning false lets Glide go on to set the drawable on the target.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            callback.onError(e)
            // Returning true marks the failure as handled, so Glide skips the target's own failure
            // handling after the callback has run.
            return true
        }
    }
}
