package app.member

import io.crew.android.models.member.MemberType

/**
 * A member of a conversation, task or calendar item: a user, a group or an invite, told apart by
 * type. The id may be missing for members that are not stored yet.
 */
interface Member {
  val id: String?
  val type: MemberType
}
