package app.avatar

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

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
}
