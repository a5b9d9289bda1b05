/*
 * Holds the four navigation arguments of the cover approval screen and rebuilds them from a
 * Bundle. Equality, hashing and toString cover all four fields, so two instances with the same
 * values compare equal and print alike. fromBundle requires every key to be present and rejects a
 * null value for the two non-null ids, throwing IllegalArgumentException with the argument's name.
 */
package io.crew.calendar.approval

import android.os.Bundle
import androidx.navigation.NavArgs

class CoverApprovalFragmentArgs(
    val calendarItemId: String,
    val approveMemberUserId: String,
    val existingMemberUserId: String?,
    val completeOnApproval: Boolean,
) : NavArgs {

    /**
     * The reference check is a shortcut; after it, fields are compared one by one, and two null
     * existingMemberUserId values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CoverApprovalFragmentArgs) {
            return false
        }
        return calendarItemId == other.calendarItemId && approveMemberUserId == other.approveMemberUserId &&
                existingMemberUserId == other.existingMemberUserId && completeOnApproval == other.completeOnApproval
    }

    /**
     * Fields are combined with the factor 31 in declaration order. A null existingMemberUserId
     * hashes to 0 through Kotlin's nullable hashCode, and completeOnApproval adds 1 or 0, so equal
     * instances always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = calendarItemId.hashCode()
        result = 31 * result + approveMemberUserId.hashCode()
        result = 31 * result + existingMemberUserId.hashCode()
        result = 31 * result + if (completeOnApproval) 1 else 0
        return result
    }

    override fun toString(): String {
        return "CoverApprovalFragmentArgs(" +
                "calendarItemId=" + calendarItemId +
                ", approveMemberUserId=" + approveMemberUserId +
                ", existingMemberUserId=" + existingMemberUserId +
                ", completeOnApproval=" + completeOnApproval +
                ")"
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CoverApprovalFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = CoverApprovalFragmentArgs::class.java.classLoader
            val __calendarItemId: String
            if (bundle.containsKey("calendarItemId")) {
                __calendarItemId = bundle.getString("calendarItemId")
                    ?: throw IllegalArgumentException("Argument \"calendarItemId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"calendarItemId\" is missing and does not have an android:defaultValue")
            }
            val __approveMemberUserId: String
            if (bundle.containsKey("approveMemberUserId")) {
                __approveMemberUserId = bundle.getString("approveMemberUserId")
                    ?: throw IllegalArgumentException("Argument \"approveMemberUserId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"approveMemberUserId\" is missing and does not have an android:defaultValue")
            }
            // Nullable but still required: a bundle mapping existingMemberUserId to null yields an
            // args object whose field is null, whereas omitting the key throws.
            val __existingMemberUserId: String?
            if (bundle.containsKey("existingMemberUserId")) {
                __existingMemberUserId = bundle.getString("existingMemberUserId")
            } else {
                throw IllegalArgumentException("Required argument \"existingMemberUserId\" is missing and does not have an android:defaultValue")
            }
            val __completeOnApproval: Boolean
            // getBoolean is reached only when the key exists, so its false default never stands in
            // for a missing value.
            __completeOnApproval = if (bundle.containsKey("completeOnApproval")) {
                bundle.getBoolean("completeOnApproval")
            } else {
                throw IllegalArgumentException("Required argument \"completeOnApproval\" is missing and does not have an android:defaultValue")
            }

            // All four values have been checked by this point, so building the instance cannot
            // fail.
            return CoverApprovalFragmentArgs(
                __calendarItemId,
                __approveMemberUserId,
                __existingMemberUserId,
                __completeOnApproval,
            )
        }
    }
}
