/*
 * Turns members into calendar member objects, keeping only user and group members.
 */
package app.calendar

import app.member.Member
import io.crew.android.models.calendaritems.CalendarMemberType
import io.crew.android.models.member.MemberType

fun Collection<Member>.toCalendarMembers(): List<Any> {
  // Other member types are dropped; a null id on a kept member throws.
  return mapNotNull {
    when (it.type) {
      MemberType.USER -> CalendarUserMember(it.id!!, CalendarMemberType.USER)
      MemberType.GROUP -> CalendarGroupMemberRequest(it.id!!, CalendarMemberType.GROUP)
      else -> null
    }
  }
}
