package app.calendar

import com.google.gson.annotations.SerializedName

/**
 * One member's details on a calendar item, as the calendar item API returns them for a member
 * (getMemberDetails): the labelled values shown on the assignee detail screen. A response without
 * details reads as an empty list.
 */
data class MemberDetails(
  @SerializedName("shiftAssigneeDetails") private val details: List<ShiftAssigneeDetail>? = null
) {
  val shiftAssigneeDetails: List<ShiftAssigneeDetail>
    get() = details.orEmpty()
}
