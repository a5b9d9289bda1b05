/*
 * Rebuilds the recurrence container's two navigation arguments from a Bundle. Both keys must be
 * present, but either value may be null.
 */
package io.crew.calendar.recurrence

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.android.models.calendaritems.RecurrenceSchedule
import java.io.Serializable

data class RecurrenceContainerFragmentArgs(
  val initialRecurrence: RecurrenceSchedule?,
  val organizationId: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RecurrenceContainerFragmentArgs {
      // The class loader is set first so the bundle can unparcel the RecurrenceSchedule value.
      bundle.setClassLoader(RecurrenceContainerFragmentArgs::class.java.getClassLoader())
      val __initialRecurrence : RecurrenceSchedule?
      if (bundle.containsKey("initialRecurrence")) {
        // This is a run-time check: the schedule type must be Parcelable or Serializable to be
        // read from a bundle, or the read is refused.
        if (Parcelable::class.java.isAssignableFrom(RecurrenceSchedule::class.java) ||
            Serializable::class.java.isAssignableFrom(RecurrenceSchedule::class.java)) {
          __initialRecurrence = bundle.get("initialRecurrence") as RecurrenceSchedule?
        } else {
          throw UnsupportedOperationException(RecurrenceSchedule::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key fails here, but a key stored with a null value passes, as happens when the
        // secondary constructor receives null.
        throw IllegalArgumentException("Required argument \"initialRecurrence\" is missing and does not have an android:defaultValue")
      }
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getString("organizationId")
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return RecurrenceContainerFragmentArgs(__initialRecurrence, __organizationId)
    }
  }
}
