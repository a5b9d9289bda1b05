package app.util3

import android.content.Context
import kotlin.math.roundToInt

/**
 * Rounds to the nearest pixel, so 10 dp at density 2.625 gives 26.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
