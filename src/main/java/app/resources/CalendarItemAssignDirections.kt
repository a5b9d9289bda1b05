/*
 * Builds the navigation action that opens the assignment flow for a calendar item. The companion
 * factory wraps the item id, an optional current member's user id and an assignment mode in a
 * private NavDirections value. Its arguments getter builds a new Bundle from these fields each
 * time it is read.
 */
package app.resources

import com.garlelia.android.crew.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.crew.calendar.assignment.CalendarItemAssignmentMode
import java.io.Serializable

@Suppress("LocalVariableName")
class CalendarItemAssignDirections {

  companion object {
    fun toAssignDirections(
      calendarItemId: String,
      existingMemberUserId: String?,
      mode: CalendarItemAssignmentMode
    ): NavDirections {
      return MemberAssignStartDirections(
          calendarItemId = calendarItemId,
          existingMemberUserId = existingMemberUserId,
          mode = mode
      )
    }
  }

  private data class MemberAssignStartDirections(
    private val calendarItemId: String,
    private val existingMemberUserId: String?,
    private val mode: CalendarItemAssignmentMode
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.global_start

    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putString("calendarItemId", this.calendarItemId)
      // A null existingMemberUserId is still written under its key as a null value rather than
      // left out.
      result.putString("existingMemberUserId", this.existingMemberUserId)
      // The mode is stored by whichever Bundle type its class implements, with Parcelable checked
      // first; a Kotlin enum takes the Serializable branch, and a type implementing neither makes
      // reading arguments throw.
      if (Parcelable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      } else {
        throw UnsupportedOperationException(CalendarItemAssignmentMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun toString(): String =
      "GlobalStart(calendarItemId=$calendarItemId, existingMemberUserId=$existingMemberUserId, mode=$mode)"
  }

}
