/*
 * Binds the publicId layout attribute: a non-null id loads that image into the ImageView, and null
 * cancels loading.
 */
package app.lantatra

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.image.cancelLoad
import app.image.loadImage

//TODO move to Shared?
@BindingAdapter("publicId")
fun setImagePublicId(view: ImageView, publicId: String?) {
    if (publicId != null) {
        view.loadImage(publicId)
    } else {
        view.cancelLoad()
    }
}
