/*
 * Reads the two navigation arguments for the shift request screen out of a Bundle. Each key must
 * be present, though its value may be null. A bundle holding only calendarItemId throws
 * IllegalArgumentException for organizationId, while one mapping organizationId to null yields
 * null.
 */
package io.crew.calendar.shiftrequest

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShiftRequestFragmentArgs(
  val calendarItemId: String?,
  val organizationId: String?
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShiftRequestFragmentArgs {
      // The class loader is set before reading so that values in the bundle resolve against this
      // app's classes.
      bundle.classLoader = ShiftRequestFragmentArgs::class.java.classLoader
      val __calendarItemId : String?
      if (bundle.containsKey("calendarItemId")) {
        __calendarItemId = bundle.getString("calendarItemId")
      } else {
        throw IllegalArgumentException("Required argument \"calendarItemId\" is missing and does not have an android:defaultValue")
      }
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getString("organizationId")
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return ShiftRequestFragmentArgs(__calendarItemId, __organizationId)
    }
  }
}
