/*
 * Turns raw strings and invitable contacts into Member objects and merges them into one ordered
 * collection without duplicates. Each helper builds a fresh collection. mergeMembers appends
 * emails, then user ids, then participants into a LinkedHashSet, so when two members are equal the
 * one added first is kept.
 */
@file:JvmName("ConversationMembers")

package app.conversation2

import app.member.ExternalMember
import app.member.GroupMember
import app.member.Member
import app.member.UserMember
import app.org.Contact
import app.org.Invitable
import app.org.UserSummary

fun Collection<String>.toEmailMembers(): Collection<UserMember> {
  val emails = this
  return emails.fold(ArrayList<UserMember>(emails.size)) { acc, email ->
    acc.add(UserMember(email))
    acc
  }
}

fun Collection<String>.toUserMembers(): Collection<GroupMember> {
  val userIds = this
  // Each id string becomes a GroupMember.
  return userIds.fold(ArrayList<GroupMember>(userIds.size)) { acc, email ->
    acc.add(GroupMember(email))
    acc
  }
}

fun Collection<Invitable>.toParticipantMembers(): Collection<Member> {
  val participants = this

  // A Contact becomes an ExternalMember built from phone, country code and full name. A
  // UserSummary with a null userId becomes a UserMember with an empty id, and any other Invitable
  // adds nothing.
  return participants
    .fold(LinkedHashSet<Member>()) { acc, participant ->
      when (participant) {
        is Contact -> acc.add(
          ExternalMember(
            participant.phone,
            participant.countryCode,
            participant.fullName,
          ),
        )

        is UserSummary -> acc.add(UserMember(participant.userId ?: ""))
      }
      acc
    }
}

fun mergeMembers(
  emails: Collection<String>?,
  userIds: Collection<String>?,
  participants: Collection<Invitable>?,
): Collection<Member> {
  val unionMembers = LinkedHashSet<Member>()
  if (emails != null) {
    unionMembers.addAll(emails.toEmailMembers())
  }

  if (userIds != null) {
    unionMembers.addAll(userIds.toUserMembers())
  }
  if (participants != null) {
    unionMembers.addAll(participants.toParticipantMembers())
  }

  return unionMembers
}
