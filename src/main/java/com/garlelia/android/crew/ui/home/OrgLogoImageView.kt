/*
 * Shows an organization's logo as a frame holding an image view and a text view, with only one
 * visible at a time. setLogo first sets a small, centred text style. If the logo has a publicId,
 * it loads that image and shows the image view. Otherwise it styles a text glyph by orgItemType
 * (building, plus or connections) and shows the text view. Each glyph method sets the text view's
 * typeface, colours, size and text itself.
 */
package com.garlelia.android.crew.ui.home

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.avatar.ColorResolver
import app.image.GlideImageLoader
import app.ui.org.OrgLogo
import com.garlelia.android.crew.R
import io.crew.baseui.font.FontType
import fonts.FontProvider

/**
 * The [FrameLayout] shows the org's logo image, or a text icon for items without one.
 */
class OrgLogoImageView @JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
  private val imageView: ImageView = ImageView(context)

  /** A text view to show for non-image based elements such as the org plus sign. */
  private val textView: TextView = TextView(context)

  // Uses a transparent background with gray text at the medium size, replacing the small size set
  // in setLogo.
  private fun showPlusIcon() {
    val color = context.resources.getColor(R.color.crew_gray_6)
    val fontProvider = FontProvider.getInstance()
    val font = fontProvider.getTypeface(context, FontType.CREW_REGULAR)
    textView.typeface = font
    textView.setBackgroundColor(textView.context.resources.getColor(R.color.transparent))
    textView.setTextColor(color)
    textView.setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      textView.context.resources.getDimension(R.dimen.medium_icon_font_size)
    )
    textView.text = textView.context.resources.getString(R.string.crew_plus)
  }

  // The gray_circle drawable is tinted red, and the light-coloured connections glyph is drawn on
  // it at the medium size.
  private fun showConnectionsIcon() {
    val color = context.resources.getColor(R.color.light)
    val colorResId = context.resources.getColor(R.color.crew_red)
    val drawable = ContextCompat.getDrawable(context, R.drawable.gray_circle)
    // SRC_ATOP recolours only the drawable's opaque pixels, so the circle keeps its shape but
    // takes the new colour.
    drawable?.colorFilter = PorterDuffColorFilter(colorResId, PorterDuff.Mode.SRC_ATOP)
    ViewCompat.setBackground(textView, drawable)

    val fontProvider = FontProvider.getInstance()
    val font = fontProvider.getTypeface(context, FontType.CREW_REGULAR)
    textView.typeface = font
    textView.setTextColor(color)
    textView.setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      textView.context.resources.getDimension(R.dimen.medium_icon_font_size)
    )
    textView.text = textView.context.resources.getString(R.string.crew_connections)
  }

  private fun showImage() {
    textView.visibility = View.GONE
    imageView.visibility = View.VISIBLE
  }

  private fun showText() {
    imageView.visibility = View.GONE
    textView.visibility = View.VISIBLE
  }

  // The text view is added second, so it draws above the image view when both are visible.
  init {
    addView(imageView)
    addView(textView)
  }
  // The circle colour comes from the logo's missingLogoColorCode, with org_logo_background as the
  // fallback colour; the glyph stays at the small size.
  private fun setBuildingIconForOrg(orgLogo: OrgLogo) {
    val color = ColorResolver.resolveColor(orgLogo.missingLogoColorCode,
      R.color.org_logo_background, context)
    val drawable = ContextCompat.getDrawable(context, R.drawable.gray_circle)
    drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    ViewCompat.setBackground(textView, drawable)
    val fontProvider = FontProvider.getInstance()
    val font = fontProvider.getTypeface(
      textView.context,
      FontType.CREW_REGULAR
    )
    textView.typeface = font
    textView.setTextColor(textView.context.resources.getColor(R.color.light))
    textView.setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      textView.context.resources.getDimension(R.dimen.small_icon_font_size)
    )
    textView.text = textView.context.resources.getString(R.string.crew_building)
  }

  fun setLogo(orgLogo: OrgLogo) {
    // These defaults are set before the branch below; the plus and connections glyphs then replace
    // the size with the medium one.
    getContext()?.let { context ->
      textView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        context.resources.getDimension(R.dimen.small_icon_font_size)
      )
      textView.gravity = Gravity.CENTER
    }

    // First, check if we have a full on publicId. If not, we can display other types of text.
    orgLogo.publicId?.let { publicId ->
      GlideImageLoader.loadPlaceholder(publicId, imageView)
      showImage()
    } ?: run {
      when (orgLogo.orgItemType) {
        OrgItemType.ORG -> setBuildingIconForOrg(orgLogo)
        OrgItemType.JOIN_ORG -> showPlusIcon()
        OrgItemType.CREATE_ORG -> showPlusIcon()
        OrgItemType.CONNECTIONS -> showConnectionsIcon()
        else -> {}
      }
      showText()
    }
  }
}
