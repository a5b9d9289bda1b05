/*
 * Loads a pro badge image from a Cloudinary WebP URL sized by the badge dimension resources. The
 * image goes either into an ImageView, through loadBadge and its two fixed-id wrappers, or as a
 * bitmap placed after a TextView's text. For text, BadgeTarget appends three spaces and lays an
 * AscentAdjustedImageSpan over the last one, raising the line by the extra_small_margin dimension.
 * Both paths skip the request when ContextUtils reports the activity gone.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.CloudinaryUrls
import app.image.ContextUtils
import com.garlelia.android.crew.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition

object ProBadgeLoader {
    class BadgeTarget internal constructor(
        private val textView: TextView,
        private val resources: Resources,
        private val context: Context
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // A null text counts as empty, so the badge then stands alone after the spaces.
            val currentText = textView.text ?: ""
            // For example, "abc" becomes "abc   " with length 6, and the span covers index 5 to 6.
            val stringBuilder = SpannableStringBuilder(currentText.toString() + "   ")
            // A pixel size, used as the span's ascent offset.
            val imageMarginStart = resources.getDimensionPixelSize(R.dimen.extra_small_margin)
            // The last of the appended spaces is replaced by the badge image.
            stringBuilder.setSpan(
                AscentAdjustedImageSpan(context, resource, ImageSpan.ALIGN_BASELINE, imageMarginStart),
                stringBuilder.length - 1,
                stringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.text = stringBuilder
        }

        /**
         * Leaves the text unchanged when Glide clears the request.
         */
        override fun onLoadCleared(errorDrawable: Drawable?) {}

    }

    private fun loadBadge(icon: ImageView, publicId: String) {
        var context = icon.context
        // Unwraps one non-activity ContextWrapper level only, so the activity check and Glide see
        // the activity.
        context = if (context is ContextWrapper && context !is Activity) {
            context.baseContext
        } else {
            context
        }
        val resources = context.resources
        // getDimension plus toInt truncates, while loadBadgeIntoText uses getDimensionPixelSize,
        // which rounds; for example, 20.6px gives 20 here but 21 there.
        val badgeWidth = resources.getDimension(R.dimen.crew_pro_badge_without_icon_width).toInt()
        val badgeHeight = resources.getDimension(R.dimen.crew_pro_badge_without_icon_height).toInt()
        val url = CloudinaryUrls.webpUrl(badgeWidth, badgeHeight, publicId)
        if (ContextUtils.isActivityGone(context)) return
        // The icon is made visible before the image arrives.
        icon.visibility = View.VISIBLE
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).override(badgeWidth, badgeHeight).into(icon)
    }

    fun loadBadgeIntoText(textView: TextView, badgePublicId: String) {
        val context = textView.context
        val resources = context.resources
        val badgeWidth = resources.getDimensionPixelSize(R.dimen.crew_pro_badge_without_icon_width)
        val badgeHeight = resources.getDimensionPixelSize(R.dimen.crew_pro_badge_without_icon_height)
        val url = CloudinaryUrls.webpUrl(badgeWidth, badgeHeight, badgePublicId)
        // Uses the TextView's context as it is, without the unwrapping done in loadBadge.
        if (ContextUtils.isActivityGone(context)) return
        Glide.with(context)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(BadgeTarget(textView, resources, context))
    }

    fun showSydaToBadge(imageView: ImageView) = loadBadge(imageView, "crew_pro_badge_without_logo_xwmsn7")

    fun showProBadgeWhite(imageView: ImageView) = loadBadge(imageView, "pro_badge_white_r15bah")
}
