/*
 * Creates the navigation actions that open the assignment screen, one for adding a member and one
 * for a cover. Each action is a private data class that pairs an action id with an argument Bundle
 * built on every read. Callers reach these classes only through the companion factory functions.
 * Both classes build identical arguments under different action ids.
 */
package io.crew.calendar.shiftrequest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R
import io.crew.calendar.assignment.CalendarItemAssignmentMode
import java.io.Serializable

/**
 * With a private constructor, nothing instantiates this holder, and callers use the companion
 * functions instead.
 */
class ShiftRequestFragmentDirections private constructor() {

    private data class ShowAssignmentForAddition(
        val calendarItemId: String,
        val existingMemberUserId: String?,
        val mode: CalendarItemAssignmentMode
    ) : NavDirections {


        override val actionId: Int = R.id.showAssignmentForAddition

        @Suppress("CanBeVal")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // existingMemberUserId may be null, and the key is still written, with a null
                // value.
                result.putString("calendarItemId", this.calendarItemId)
                result.putString("existingMemberUserId", this.existingMemberUserId)
                // The check is made on the declared class, not the instance, so every call takes
                // the same branch. Parcelable wins when both apply, and since a Java enum is
                // Serializable, an enum mode is stored by the second branch.
                if (Parcelable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    // Reached only when CalendarItemAssignmentMode is neither Parcelable nor
                    // Serializable, in which case no Bundle is returned.
                    throw UnsupportedOperationException(
                        CalendarItemAssignmentMode::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class ShowAssignmentForCover(
        val calendarItemId: String,
        val existingMemberUserId: String?,
        val mode: CalendarItemAssignmentMode
    ) : NavDirections {


        /**
         * The arguments match the addition action and only this id differs, so the navigation
         * graph decides where it leads.
         */
        override val actionId: Int = R.id.showAssignmentForCover

        @Suppress("CanBeVal")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("calendarItemId", this.calendarItemId)
                result.putString("existingMemberUserId", this.existingMemberUserId)
                if (Parcelable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CalendarItemAssignmentMode::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun showAssignmentForAddition(
            calendarItemId: String,
            existingMemberUserId: String?,
            mode: CalendarItemAssignmentMode
        ): NavDirections {
            // Returned as NavDirections so the concrete class stays private, and data class
            // equality makes equal arguments give equal directions.
            return ShowAssignmentForAddition(calendarItemId, existingMemberUserId, mode)
        }

        fun showAssignmentForCover(
            calendarItemId: String,
            existingMemberUserId: String?,
            mode: CalendarItemAssignmentMode
        ): NavDirections {
            return ShowAssignmentForCover(calendarItemId, existingMemberUserId, mode)
        }
    }
}
