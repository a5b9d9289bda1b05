/*
 * Builds navigation actions for a calendar item through the Factory companion, which returns
 * private NavDirections values. One targets the global start action with the item id; the other
 * targets the organization shift request start with optional item and organization ids. Each read
 * of arguments builds a new Bundle from the stored fields.
 */
package app.resources

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

@Suppress("LocalVariableName")
class CalendarItemDirections {

  companion object Factory {
    /**
     * Navigate with the global start action for a calendar item
     * @param calendarItemId calendar item id
     */
    fun toCalendarItemDirections(calendarItemId: String) : NavDirections {
      return CalendarItemStartDirections(calendarItemId)
    }

    /**
     * Either id may be null; null values are still written under their keys, so the destination
     * receives both keys even when their contents are null.
     */
    fun toShiftRequestDirections(
        calendarItemId: String?,
        organizationId: String?
    ): NavDirections {
      return ShiftRequestDirections(
          calendarItemId = calendarItemId,
          organizationId = organizationId
      )
    }
  }

  /**
   * Being a data class, two of these directions with the same item id compare equal.
   */
  private data class CalendarItemStartDirections(
    private val calendarItemId: String
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.global_start

    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putString("calendarItemId", this.calendarItemId)
      return result
    }

    override fun toString(): String = "GlobalStart(calendarItemId=$calendarItemId)"
  }

  private data class ShiftRequestDirections(
      private val calendarItemId: String?,
      private val organizationId: String?
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.organization_shiftrequest_start

    override val arguments: Bundle
      get() {
      val result = Bundle()
      result.putString("calendarItemId", this.calendarItemId)
      result.putString("organizationId", this.organizationId)
      return result
    }

    override fun toString(): String =
      "OrganizationShiftrequestStart(calendarItemId=$calendarItemId, organizationId=$organizationId)"
  }
}
