/*
 * Tints a progress layout's background image and bar drawable according to a percent value.
 * JvmName lets Java call the extension as a static method on ProgressTinter. The ViewGroup must
 * contain an ImageView with id background that holds a drawable, and a ProgressBar with id
 * progress_bar.
 */
@file:JvmName("ProgressTinter")

package calendar

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.R

// Above 100 percent the bar turns yellow; otherwise it stays green on a white background.
fun ViewGroup.applyProgressTint(percent: Int) {
    // Both views are looked up in this ViewGroup's own subtree, so it must be the layout that
    // holds them.
    val image = findViewById<ImageView>(R.id.background)
    val progressBackgroundDrawable = findViewById<ProgressBar>(R.id.progress_bar)
    val imageDrawable: Drawable = image.drawable
    val progressBarDrawable: Drawable = progressBackgroundDrawable.progressDrawable

    // Despite the name, this holds crew_green, which the bar gets in the else branch.
    val imageGray: Int = ContextCompat.getColor(context, R.color.crew_green)
    val white: Int = ContextCompat.getColor(
        context,
        R.color.absolute_white
    )
    val yellow: Int = ContextCompat.getColor(context, R.color.crew_yellow)
    val progressBackgroundWhite: Int =
        ContextCompat.getColor(context, R.color.absolute_white)
    // SRC_ATOP paints the color only over each drawable's opaque pixels, so shapes keep their
    // outline.
    val porterDuffColorFilterImageGray: ColorFilter =
        PorterDuffColorFilter(imageGray, PorterDuff.Mode.SRC_ATOP)
    val porterDuffColorFilterWhite: ColorFilter =
        PorterDuffColorFilter(white, PorterDuff.Mode.SRC_ATOP)
    val progressBarDrawableYellow: ColorFilter =
        PorterDuffColorFilter(yellow, PorterDuff.Mode.SRC_ATOP)
    val progressBackgroundDrawableWhite: ColorFilter =
        PorterDuffColorFilter(progressBackgroundWhite, PorterDuff.Mode.SRC_ATOP)

    // The test is strict, so 100 stays green and 101 becomes yellow.
    if (percent > 100) {
        imageDrawable.colorFilter = progressBackgroundDrawableWhite
        progressBarDrawable.colorFilter = progressBarDrawableYellow
    } else {
        imageDrawable.colorFilter = porterDuffColorFilterWhite
        progressBarDrawable.colorFilter = porterDuffColorFilterImageGray
    }

    // The filtered drawables are assigned back to their views.
    image.setImageDrawable(imageDrawable)
    progressBackgroundDrawable.progressDrawable = progressBarDrawable
}
