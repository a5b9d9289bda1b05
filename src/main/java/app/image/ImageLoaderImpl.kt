/*
 * Turns an image id and display options into a URL through the injected UrlBuilder, then hands
 * that URL to the injected ImageLoader. load first drops the request if the view's Activity is
 * gone, then resolves width and height through applyDefaultSize before building the URL. clear
 * passes straight through to the loader.
 */
package app.image

import android.widget.ImageView

class ImageLoaderImpl(
    private val imageLoader: ImageLoader,
    private val urlBuilder: UrlBuilder
) : ImageRequestBuilder {

    override fun load(
        imageView: ImageView,
        imageId: String,
        width: Int?,
        height: Int?,
        cropFill: Boolean,
        autoFormat: Boolean,
        useDefaultSize: Boolean,
        lossy: Boolean,
        circleCrop: Boolean,
        centerCrop: Boolean,
        callback: ImageLoadCallback?
    ) {
        if (ContextUtils.isActivityGone(imageView.context)) {
            return
        }

        // With lossy and useDefaultSize, a width of 500 becomes 192 and a null height becomes 192;
        // otherwise both values pass through unchanged, nulls included.
        val finalWidth = applyDefaultSize(
            size = width,
            lossy = lossy,
            useDefaultSize = useDefaultSize,
            defaultSize = MAX_SIZE
        )

        val finalHeight = applyDefaultSize(
            size = height,
            lossy = lossy,
            useDefaultSize = useDefaultSize,
            defaultSize = MAX_SIZE
        )

        val imageUrl = urlBuilder.getUrl(
            imageId = imageId,
            width = finalWidth,
            height = finalHeight,
            cropFill = cropFill,
            autoFormat = autoFormat,
            lossy = lossy
        )
        imageLoader.load(
            imageUrl,
            imageView,
            circleCrop,
            centerCrop,
            callback
        )
    }

    // For lossy requests using the default size, caps the size or falls back to the default
    private fun applyDefaultSize(
        size: Int?,
        lossy: Boolean,
        useDefaultSize: Boolean,
        defaultSize: Int
    ): Int? {
        // Example with both flags true: 100 stays 100, 300 becomes 192, and null becomes 192.
        return if (useDefaultSize && lossy) {
            size?.coerceAtMost(defaultSize) ?: defaultSize
        } else {
            size
        }
    }

    override fun clear(imageView: ImageView) {
        imageLoader.clear(imageView)
    }

    companion object {
        /**
         * The cap and the fallback that applyDefaultSize uses for both dimensions.
         */
        private const val MAX_SIZE = 192
    }
}
