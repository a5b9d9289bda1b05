/*
 * Starts and cancels image loads on an ImageView through the ImageRequestBuilder that the
 * application object holds. Loads that need the view's pixel size wait until the view is laid out,
 * using a one-shot layout listener, then pass the measured width and height with cropFill set. The
 * provider is looked up from the application context on each call.
 */
package app.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat

/**
 * Goes to the same provider that the load functions here use, found through the application
 * context.
 */
fun ImageView.cancelLoad() {
    context.findProvider().clear(this)
}

/**
 * Both crops default to off, and no view size is passed, unlike the laid-out variants below.
 */
fun ImageView.loadImage(
    imageId: String,
    circleCrop: Boolean = false,
    centerCrop: Boolean = false,
    listener: ImageLoadCallback? = null
) {
    context.findProvider().load(
        imageView = this,
        imageId = imageId,
        centerCrop = centerCrop,
        circleCrop = circleCrop,
        callback = listener
    )
}

/**
 * Loads a message's image by public id: an animated one (a GIF) whole, so every frame shows; a still one center
 * cropped, as GlideImageLoader.loadImage crops them.
 */
fun ImageView.loadPublicIdAnimated(publicId: String, animated: Boolean = false, callback: ImageLoadCallback? = null) {
    // circleCrop keeps its default of false here.
    loadImage(publicId, centerCrop = !animated, listener = callback)
}

/**
 * Always loads with circle crop and center crop off, filling the view's measured size.
 */
fun ImageView.loadWhenLaidOut(imageId: String, listener: ImageLoadCallback? = null) {
    // A view that was never laid out and has no layout pending gives the listener below nothing to
    // wait for, so a layout pass is requested. After this call isLayoutRequested is true, so the
    // else branch runs.
    if (!isLaidOut && !isLayoutRequested) {
        requestLayout()
    }

    // The measured size is only known after layout, so loading waits for it.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // This view-sized load has circle crop on and center crop off, with cropFill set.
        getProvider(context).load(
            imageView = this,
            imageId = imageId,
            cropFill = true,
            width = measuredWidth,
            height = measuredHeight,
            centerCrop = false,
            circleCrop = true,
            callback = listener
        )
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes the load run once; otherwise every later
                // layout change would start it again. Each call that reaches this branch adds its
                // own listener, so two calls made before layout queue two loads.
                view.removeOnLayoutChangeListener(this)
                getProvider(context).load(
                    imageView = this@loadWhenLaidOut,
                    imageId = imageId,
                    cropFill = true,
                    width = measuredWidth,
                    height = measuredHeight,
                            centerCrop = false,
                    circleCrop = true,
                    callback = listener
                )
            }
        })
    }
}

/**
 * Uses the same wait-for-layout logic but leaves both crops to the caller. No layout is requested
 * here, so a view that is not yet laid out loads on its next layout pass, whatever triggers it.
 */
fun ImageView.loadWhenLaidOutOptions(imageId: String, circleCrop: Boolean = false, centerCrop: Boolean = false, listener: ImageLoadCallback? = null) {

    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        getProvider(context).load(
            imageView = this,
            imageId = imageId,
            cropFill = true,
            width = measuredWidth,
            height = measuredHeight,
            circleCrop = circleCrop,
            centerCrop = centerCrop,
            callback = listener
        )
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener is removed before loading so it fires only once. measuredWidth and
                // measuredHeight are read at this point, after layout has set them.
                view.removeOnLayoutChangeListener(this)
                getProvider(context).load(
                    imageView = this@loadWhenLaidOutOptions,
                    imageId = imageId,
                    cropFill = true,
                    width = measuredWidth,
                    height = measuredHeight,
                    circleCrop = circleCrop,
                    centerCrop = centerCrop,
                    callback = listener
                )
            }
        })
    }
}

/**
 * Gives the functions above public access to the private lookup.
 */
fun getProvider(context: Context): ImageRequestBuilder {
    return context.findProvider()
}

// The application object is expected to implement RequestBuilderProvider.
private fun Context.findProvider(): ImageRequestBuilder {
    // The cast throws ClassCastException when the application object does not implement
    // RequestBuilderProvider.
    val application = this.applicationContext
    return (application as RequestBuilderProvider).requestBuilder
}
