/*
 * Holds the three navigation arguments of the assignment screen and rebuilds them from a Bundle.
 * All three keys must be present; calendarItemId and mode must also be non-null, while
 * existingMemberUserId may hold null. A missing key or a forbidden null throws
 * IllegalArgumentException, so a bad bundle never yields an args object.
 */
package io.crew.calendar.assignment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class AssignmentFragmentArgs(
    val calendarItemId: String,
    val existingMemberUserId: String?,
    val mode: CalendarItemAssignmentMode
) : NavArgs {
    override fun toString(): String = "AssignmentFragmentArgs(calendarItemId=${this.calendarItemId}, existingMemberUserId=${this.existingMemberUserId}, mode=${this.mode})"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AssignmentFragmentArgs {
            // A key present with a null value is rejected separately from a missing key, so each
            // case gets its own message.
            val __calendarItemId : String?
            bundle.setClassLoader(AssignmentFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("calendarItemId")) {
                __calendarItemId = bundle.getString("calendarItemId")
                if (__calendarItemId == null) {
                    throw IllegalArgumentException("Argument \"calendarItemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"calendarItemId\" is missing and does not have an android:defaultValue")
            }
            // Unlike the other two, a present key with a null value is accepted here: a bundle
            // with existingMemberUserId set to null yields args whose existingMemberUserId is
            // null.
            val __existingMemberUserId : String?
            if (bundle.containsKey("existingMemberUserId")) {
                __existingMemberUserId = bundle.getString("existingMemberUserId")
            } else {
                throw IllegalArgumentException("Required argument \"existingMemberUserId\" is missing and does not have an android:defaultValue")
            }
            val __mode : CalendarItemAssignmentMode?
            if (bundle.containsKey("mode")) {
                // This tests the mode type, not the stored value; an enum type passes because Java
                // enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(CalendarItemAssignmentMode::class.java)) {
                    // A null value passes the nullable cast and is rejected by the check below; a
                    // value of another type fails the cast with ClassCastException.
                    __mode = bundle.get("mode") as CalendarItemAssignmentMode?
                } else {
                    throw UnsupportedOperationException(CalendarItemAssignmentMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }

            return AssignmentFragmentArgs(__calendarItemId, __existingMemberUserId, __mode)
        }
    }
}
