package app.api

import app.member.Member
import u9.c_2

/**
 * Takes any Collection of Member, so lists and sets both fit here.
 */
class MembersBody2(
  @c_2("members") private val members: Collection<Member>
)
