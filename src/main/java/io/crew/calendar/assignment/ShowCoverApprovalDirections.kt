/*
 * Builds navigation directions to the cover approval destination. They carry the calendar item,
 * the user to approve, the optional user being covered and whether approval should complete the
 * flow. Callers get only the NavDirections from create. The private action class packs these
 * values into a Bundle under fixed keys and gives value-based equality, hashing and text.
 */
package io.crew.calendar.assignment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R

internal class ShowCoverApprovalDirections private constructor() {
    private class ShowCoverApprovalAction(
        private val calendarItemId: String,
        private val approveMemberUserId: String,
        private val existingMemberUserId: String?,
        private val completeOnApproval: Boolean,
    ) : NavDirections {
        /**
         * Every instance targets the same destination id.
         */
        override val actionId: Int = R.id.showCoverApproval

        /**
         * A new Bundle is built on each read, and its keys must match the argument names the
         * destination reads; existingMemberUserId may be stored as null.
         */
        override val arguments: Bundle
            get() {
                val result: Bundle = Bundle()
                result.putString("calendarItemId", this.calendarItemId)
                result.putString("approveMemberUserId", this.approveMemberUserId)
                result.putString("existingMemberUserId", this.existingMemberUserId)
                result.putBoolean("completeOnApproval", this.completeOnApproval)
                return result
            }

        override public fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ShowCoverApprovalDirections.ShowCoverApprovalAction) {
                return false
            }
            val that: ShowCoverApprovalDirections.ShowCoverApprovalAction = other
            // This parses as (a == b) == false, so the method returns false when the ids differ,
            // and Kotlin's == also handles the nullable existingMemberUserId below.
            if (this.calendarItemId == that.calendarItemId == false) {
                return false
            }
            if (this.approveMemberUserId == that.approveMemberUserId == false) {
                return false
            }
            if (this.existingMemberUserId == that.existingMemberUserId == false) {
                return false
            }
            return if (this.completeOnApproval == that.completeOnApproval)
                true else false
        }

        override public fun hashCode(): Int {
            // For example, with completeOnApproval true and a null existingMemberUserId, code2
            // stays 0 and the result is 31 * code1 + 1.
            val code1: Int = 31 * (31 * this.calendarItemId.hashCode() + this.approveMemberUserId.hashCode())
            var code2: Int = 0
            if (this.existingMemberUserId != null) {
                code2 = this.existingMemberUserId.hashCode()
            }
            return 31 * (code1 + code2) + if (this.completeOnApproval) 1 else 0
        }

        override public fun toString(): String {
            return (("ShowCoverApproval(calendarItemId=" + this.calendarItemId + ", approveMemberUserId=") +
                    this.approveMemberUserId + ", existingMemberUserId=" +
                    this.existingMemberUserId + ", completeOnApproval=" +
                    this.completeOnApproval + ")")
        }
    }

    public companion object {
        public fun create(
            calendarItemId: String,
            approveMemberUserId: String,
            existingMemberUserId: String?,
            completeOnApproval: Boolean,
        ): NavDirections {
            return ShowCoverApprovalDirections.ShowCoverApprovalAction(calendarItemId,
                    approveMemberUserId, existingMemberUserId, completeOnApproval)
        }
    }
}
