package app.util3

import android.content.Context
import android.icu.text.MessageFormat
import android.os.Build
import com.garlelia.android.crew.R

object OrdinalFormatter {
  @JvmStatic
  fun format(ordinal: Int, context: Context): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Use MessageFormat ordinal formatting on API level 24 or above
      MessageFormat.format("{0,ordinal}", ordinal)
    } else {
      val positionOrdinals = context.resources.getStringArray(R.array.position_ordinal_strings)
      // Ordinal 1 maps to index 0. For example, 3 reads element 2, while 0 or values past the array
      // end fall back to digits.
      val index = ordinal - 1
      // Use the localized ordinal string, or the plain number when out of range
      if (index >= 0 && index < positionOrdinals.size) positionOrdinals[index] else ordinal.toString()
    }
  }
}
