package app.avatar

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.garlelia.android.crew.R

/**
 * Turns the colour codes the server sends ("#EDEDED") into colours, falling back to a given colour
 * when a code is missing or cannot be read.
 */
object ColorResolver {

  @JvmStatic
  @ColorInt
  fun resolveColor(colorCode: String?, @ColorRes fallbackRes: Int, context: Context): Int =
    resolveColor(colorCode, ContextCompat.getColor(context, fallbackRes))

  @JvmStatic
  @ColorInt
  fun resolveColor(colorCode: String?, @ColorInt fallback: Int): Int {
    if (colorCode.isNullOrEmpty()) return fallback
    return try {
      Color.parseColor(colorCode)
    } catch (x: IllegalArgumentException) {
      fallback
    }
  }

  /**
   * The colour a code stands for, or null when the code is missing or cannot be read.
   */
  @JvmStatic
  @ColorInt
  fun resolveColor(colorCode: String?): Int? {
    if (colorCode.isNullOrEmpty()) return null
    return try {
      Color.parseColor(colorCode)
    } catch (x: IllegalArgumentException) {
      null
    }
  }

  /**
   * The header colour for a conversation colour: the colour itself, opaque, unless it is too light
   * for the header's white text, where the app's primary colour is used instead.
   */
  @JvmStatic
  @ColorInt
  fun resolveColorResource(@ColorInt color: Int, resources: Resources): Int {
    val opaque = ColorUtils.setAlphaComponent(color, 0xFF)
    return if (ColorUtils.calculateLuminance(opaque) > LIGHT_HEADER_LUMINANCE) {
      ResourcesCompat.getColor(resources, R.color.crew_red, null)
    } else {
      opaque
    }
  }

  // Above this luminance white header text no longer reads.
  private const val LIGHT_HEADER_LUMINANCE = 0.8
}
