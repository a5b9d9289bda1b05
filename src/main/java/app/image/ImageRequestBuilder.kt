package app.image

import android.widget.ImageView

/**
 * Loads an image by public id into a view, building its URL from the size and format options;
 * every option after the id may be left out.
 */
interface ImageRequestBuilder {

    fun load(
        imageView: ImageView,
        imageId: String,
        width: Int? = null,
        height: Int? = null,
        cropFill: Boolean = false,
        autoFormat: Boolean = false,
        useDefaultSize: Boolean = false,
        lossy: Boolean = false,
        circleCrop: Boolean = false,
        centerCrop: Boolean = false,
        callback: ImageLoadCallback? = null
    )

    fun clear(imageView: ImageView)
}
