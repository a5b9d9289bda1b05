/*
 * Builds navigation directions for the showShiftRequests action. The two nullable ids are carried
 * as Bundle string arguments, and value equality lets identical requests compare equal.
 */
package io.crew.calendar.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R

public class ShowShiftRequestsFragmentDirections private constructor() {
  public companion object {
    /**
     * Either id may be null. A null is stored in the bundle as a null string rather than omitted.
     */
    public fun create(calendarItemId: String?, organizationId: String?): NavDirections =
        ShowShiftRequestsAction(calendarItemId, organizationId)
  }

  private class ShowShiftRequestsAction(
    private val calendarItemId: String?,
    private val organizationId: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.showShiftRequests

    /**
     * A new Bundle is built on each read. The keys must match the argument names declared for the
     * destination.
     */
    public override val arguments: Bundle
      get() {
        val args = Bundle()

        args.putString("calendarItemId", this.calendarItemId)

        args.putString("organizationId", this.organizationId)
        return args
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires the exact same class, not a subclass, before comparing fields.
      if (other == null || other::class != this::class) return false

      other as ShowShiftRequestsAction

      if (this.calendarItemId != other.calendarItemId) return false
      if (this.organizationId != other.organizationId) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = 0
      // Folds both ids with multiplier 31, with null counting as 0. Two null ids give 0; ids with
      // hashes a and b give 31*a + b.
      result = 31 * result + (calendarItemId?.hashCode() ?: 0)
      result = 31 * result + (organizationId?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "ShowShiftRequests(calendarItemId=${calendarItemId}, organizationId=${organizationId})"
  }
}
