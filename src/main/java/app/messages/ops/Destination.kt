/*
 * Says where a send goes: a single target reference, or a target together with a collection of
 * members.
 */
package app.messages.ops

import app.crew.model.EntityReference
import app.member.Member

sealed class Destination(val target: EntityReference?) {
  class SingleDestination(destination: EntityReference?): Destination(destination)

  class MembersDestination(
    destination: EntityReference?,
    val members: Collection<Member>
  ): Destination(destination)
}
