/*
 * Loads images into ImageViews through Glide from Cloudinary public ids, document ids, web URLs,
 * file paths and content Uris. Most entry points build a URL with CloudinaryUrls or take a string
 * or Uri as given, then pass it to loadString or loadUri. Those two return null with nothing
 * loaded when the view's activity is gone or Glide.with fails; otherwise they hand a request
 * builder to applyOptions, which sets caching, crops and the listener and starts the load.
 * Public-id images are requested at the detector's maximum texture size and cached as fetched
 * data, while file paths and Uris skip the disk cache.
 */
package app.image

import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import app.message.model.MessageImage
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideImageLoader {

    /**
     * Created once for the object, it supplies the width and height for every public-id URL built
     * here, through maxTextureSize.
     */
    private val detector = MaxTextureSize.create()

    /**
     * Finishes each request coming from loadUri or loadString. The disk cache strategy is set
     * first, then center crop, then circle crop, each only when its flag is set, and the listener
     * only when it is non-null. into(view) starts the load and returns the view target, which the
     * callers pass back up unchanged.
     */
    private fun applyOptions(
        view: ImageView,
        listener: RequestListener<Drawable>?,
        circleCrop: Boolean,
        centerCrop: Boolean,
        requestBuilder: RequestBuilder<Drawable>,
        cacheStrategy: DiskCacheStrategy
    ) : Target<Drawable>? {

        var builder = requestBuilder.diskCacheStrategy(cacheStrategy)

        if (centerCrop)
            builder = builder.centerCrop()

        if (circleCrop)
            builder = builder.circleCrop()

        if (listener != null)
            builder = builder.listener(listener)

        return builder.into(view)

    }

    /**
     * Returns null without loading when ContextUtils reports the view's activity gone or
     * Glide.with throws, so every caller must accept a null target.
     */
    private fun loadUri(
        view: ImageView,
        uri: Uri,
        listener: RequestListener<Drawable>?,
        circleCrop: Boolean,
        centerCrop: Boolean,
        cacheStrategy: DiskCacheStrategy
    ): Target<Drawable>? {
        val context = view.context
        if (ContextUtils.isActivityGone(context)) {
            return null
        }

        val requestManager: RequestManager
        try {
            // Glide.with throws for a destroyed activity, and catching that turns it into a null
            // result instead of a crash.
            requestManager = Glide.with(context)
        } catch (e: java.lang.Exception) {
            return null
        }

        val requestBuilder = requestManager.load(uri)

        return applyOptions(view, listener, circleCrop, centerCrop, requestBuilder, cacheStrategy)

    }



    /**
     * Uses the same guards and options as the Uri version. The string goes to Glide as it is, so
     * both http URLs and local file paths arrive here.
     */
    private fun loadString(
        view: ImageView,
        string: String,
        listener: RequestListener<Drawable>?,
        circleCrop: Boolean,
        centerCrop: Boolean,
        cacheStrategy: DiskCacheStrategy
    ): Target<Drawable>? {
        val context = view.context
        if (ContextUtils.isActivityGone(context)) {
            return null
        }

        val requestManager: RequestManager
        try {
            requestManager = Glide.with(context)
        } catch (e: java.lang.Exception) {
            return null
        }

        val requestBuilder = requestManager.load(string)

        return applyOptions(view, listener, circleCrop, centerCrop, requestBuilder, cacheStrategy)
    }

    /**
     * Chooses a loader from the image's size and animated flag. If either side exceeds the limit,
     * say 5000 by 3000 against 4096, loadSized or loadResized gets 4096 by 4096. Otherwise
     * loadDefaultSize or loadWithDefaultSize read that same size from the detector themselves. In
     * both branches a still image is center cropped and an animated one is left uncropped.
     */
    fun loadImage(
        image: MessageImage,
        imageView: ImageView,
        listener: RequestListener<Drawable>
    ): Target<Drawable>? {
        val publicId = image.publicId

        val maxTextureSize = detector.maxTextureSize

        return if (image.width > maxTextureSize || image.height > maxTextureSize) {
            if (image.animated) {
                loadResized(publicId, imageView, maxTextureSize, maxTextureSize, listener)
            } else {
                loadSized(publicId, imageView, maxTextureSize, maxTextureSize, listener)
            }
        } else  {
            if (image.animated) loadWithDefaultSize(publicId, imageView, listener)
            else loadDefaultSize(publicId, imageView, listener)
        }
    }

    /**
     * Center crop is on and circle crop is off, and the fetched data is disk cached.
     */
    private fun loadSized(
        publicId: String,
        imageView: ImageView,
        width: Int,
        height: Int,
        imageLoadCallback: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val imageUrlForPublicId = CloudinaryUrls.webpUrlWithLossy(width, height, publicId)
        return loadString(imageView, imageUrlForPublicId, imageLoadCallback, false, true, DiskCacheStrategy.DATA)
    }

    /**
     * Goes through loadFromUrl with cropped set to false, so neither crop is applied.
     */
    private fun loadResized(
        publicId: String,
        imageView: ImageView,
        width: Int,
        height: Int,
        imageLoadCallback: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val imageUrlForPublicId = CloudinaryUrls.webpUrlWithLossy(width, height, publicId)
        return loadFromUrl(imageView, imageUrlForPublicId, imageLoadCallback, false, DiskCacheStrategy.DATA)
    }

    /**
     * Loads uncropped at the max texture size. It serves loadImage for animated images and also
     * loadPublicIdWithDefaults, loadPublicIdFit and loadPublicIdFallback.
     */
    private fun loadWithDefaultSize(
        publicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val size = detector.maxTextureSize
        val webpUrl = CloudinaryUrls.webpUrlWithLossy(size, size, publicId)
        return loadFromUrl(imageView, webpUrl, imageLoadCallback, false, DiskCacheStrategy.DATA)
    }

    /**
     * Loads center cropped at the max texture size. It serves loadImage for still images and also
     * loadPublicId with a listener, loadPublicIdSized and loadPublicIdDefault.
     */
    private fun loadDefaultSize(
        publicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val size = detector.maxTextureSize
        val imageUrlForPublicId = CloudinaryUrls.webpUrlWithLossy(size, size, publicId)
        return loadString(imageView, imageUrlForPublicId, imageLoadCallback, false, true, DiskCacheStrategy.DATA)
    }

    /**
     * Setting cropped to true in loadFromUrl means circle crop; here no listener is attached.
     */
    private fun loadCropped(publicId: String, imageView: ImageView): Target<Drawable>? {
        val size = detector.maxTextureSize
        val webpUrl = CloudinaryUrls.webpUrlWithLossy(size, size, publicId)
        return loadFromUrl(imageView, webpUrl, null, true, DiskCacheStrategy.DATA)
    }

    /**
     * Same as loadCropped, but results are reported to the given listener.
     */
    private fun loadCroppedWithListener(
        publicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val size = detector.maxTextureSize
        val imageUrlForPublicId = CloudinaryUrls.webpUrlWithLossy(size, size, publicId)
        return loadFromUrl(imageView, imageUrlForPublicId, imageLoadCallback, true, DiskCacheStrategy.DATA)
    }

    /**
     * Builds its request directly instead of through applyOptions, so it has no crop, no listener
     * and no returned target. Decoding prefers ARGB_8888, which keeps full color and alpha. It
     * returns silently under the same activity and Glide.with guards as the other loaders.
     */
    fun loadArgb(publicId: String, imageView: ImageView) {
        val context = imageView.context
        if (ContextUtils.isActivityGone(context)) {
            return
        }

        val requestManager: RequestManager
        try {
            requestManager = Glide.with(context)
        } catch (e: java.lang.Exception) {
            return
        }

        val size = detector.getMaxTextureSize()
        val imageUrlForPublicId = CloudinaryUrls.webpUrlWithLossy(size, size, publicId)
        requestManager.load(imageUrlForPublicId).format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView)
    }

    /**
     * The two document loaders differ only in which CloudinaryUrls builder they call. Each loads
     * uncropped and disk caches the fetched data.
     */
    fun loadDocument(
        documentId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val imageUrlForPublicId = CloudinaryUrls.documentPreviewUrl(documentId)
        return loadFromUrl(imageView, imageUrlForPublicId, listener, false, DiskCacheStrategy.DATA)
    }

    fun loadDocumentPreview(
        documentId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val imageUrlForPublicId = CloudinaryUrls.documentThumbnailUrl(documentId)
        return loadFromUrl(imageView, imageUrlForPublicId, listener, false, DiskCacheStrategy.DATA)
    }

    /**
     * override asks Glide for a width by height result, and fitCenter scales the image to fit
     * inside that box while keeping its aspect ratio. Passing both crop flags as false to
     * applyOptions leaves fitCenter as the only transformation, and nothing is disk cached.
     */
    fun loadUri(
        uri: Uri,
        imageView: ImageView,
        width: Int,
        height: Int,
        listener: RequestListener<Drawable>?
    ): Target<Drawable>? {
        val context = imageView.context
        if (ContextUtils.isActivityGone(context)) {
            return null
        }

        val requestManager: RequestManager
        try {
            requestManager = Glide.with(context)
        } catch (e: java.lang.Exception) {
            return null
        }

        val builder = requestManager.load(uri).override(width, height).fitCenter()

        return applyOptions(imageView, listener, false, false, builder, DiskCacheStrategy.NONE)
    }

    fun loadUri(uri: Uri, imageView: ImageView): Target<Drawable>? {

        // Local files are loaded by path, anything else through the Uri itself.
        return if (TextUtils.equals(uri.scheme, "file") && uri.path != null) {
            // The condition already checked uri.path for null. In either branch both crops are on
            // and disk caching is off.
            loadString(imageView, uri.path!!, null, true, true, DiskCacheStrategy.NONE)
        } else {
            loadUri(imageView, uri, null, true, true, DiskCacheStrategy.NONE)
        }
    }

    fun loadUrl(
        imageUrlForPublicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>?
    ): Target<Drawable>? {
        return loadFromUrl(imageView, imageUrlForPublicId, imageLoadCallback, false, DiskCacheStrategy.DATA)
    }

    fun loadUrlCropped(
        imageUrlForPublicId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadFromUrl(imageView, imageUrlForPublicId, listener, true, DiskCacheStrategy.DATA)
    }

    /**
     * cropped is passed as loadString's circleCrop argument, and center crop is always off. So
     * loadUrlCropped shows a circle, and loadUrl shows the uncropped image.
     */
    fun loadFromUrl(
        imageView: ImageView,
        imageUrlForPublicId: String,
        imageLoadCallback: RequestListener<Drawable>?,
        cropped: Boolean,
        diskCacheStrategy: DiskCacheStrategy
    ): Target<Drawable>? {
        return loadString(imageView, imageUrlForPublicId, imageLoadCallback, cropped, false, diskCacheStrategy)
    }

    /**
     * Local files take the URL route with circle crop and no disk cache, whereas loadPath center
     * crops instead.
     */
    fun loadPathCropped(
        filePath: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>?
    ): Target<Drawable>? {
        return loadFromUrl(imageView, filePath, listener, true, DiskCacheStrategy.NONE)
    }

    fun loadPath(
        filePath: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>?
    ): Target<Drawable>? {
        return loadString(imageView, filePath, listener, false, true, DiskCacheStrategy.NONE)
    }

    /**
     * Kotlin prefers the overload that needs no default arguments, so loadPublicId(id, view)
     * resolves to the two-argument version below and loads uncropped. Only a call that passes a
     * listener reaches this one, and that call gets center crop.
     */
    fun loadPublicId(
        publicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadDefaultSize(publicId, imageView, imageLoadCallback)
    }

    fun loadPublicId(publicId: String, imageView: ImageView): Target<Drawable>? {
        return loadPublicIdWithDefaults(publicId, imageView)
    }

    fun loadPublicIdWithDefaults(
        publicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadWithDefaultSize(publicId, imageView, imageLoadCallback)
    }


    /**
     * Loads a circle-cropped image at the max texture size.
     */
    fun loadPlaceholder(publicId: String, imageView: ImageView): Target<Drawable>? {
        return loadCropped(publicId, imageView)
    }

    fun loadPlaceholderWithListener(
        publicId: String,
        imageView: ImageView,
        imageLoadCallback: RequestListener<Drawable>
    ): Target<Drawable>? {
        return loadCroppedWithListener(publicId, imageView, imageLoadCallback)
    }

    /**
     * loadPublicIdFit and loadPublicIdFallback load uncropped, while loadPublicIdSized and
     * loadPublicIdDefault center crop; all four use the max texture size.
     */
    fun loadPublicIdFit(
        publicId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadWithDefaultSize(publicId, imageView, listener)
    }

    fun loadPublicIdSized(
        publicId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadDefaultSize(publicId, imageView, listener)
    }

    fun loadPublicIdDefault(
        publicId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadDefaultSize(publicId, imageView, listener)
    }

    fun loadPublicIdFallback(
        publicId: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>? = null
    ): Target<Drawable>? {
        return loadWithDefaultSize(publicId, imageView, listener)
    }
}
