package app.member

import app.org.Contact
import io.crew.android.models.member.MemberType

/**
 * Convert a collection of members into a set of user ids
 */
fun Collection<Member>.userIds(): Set<String> =
  filter(Member::isUser)
    .mapNotNull { it.id }
    .toSet()

/**
 * Convert a collection of members into a set of group ids
 */
fun Collection<Member>.groupIds(): Set<String> =
  filter(Member::isGroup)
    .mapNotNull { it.id }
    .toSet()

/**
 * Filter a collection of members into external member implementations
 */
fun Collection<Member>.filterInstances() =
  filterIsInstance<ExternalMember>().toSet()

/**
 * Convert a collection of members into a set of contact summaries
 */
fun Collection<Member>.toSummaries(): Set<Contact> =
  filterInstances()
    .map(ExternalMember::toSummary)
    .toSet()

/**
 * Convert a member to a contact summary
 */
fun ExternalMember.toSummary() =
  Contact(phoneNumber, countryCode, name, id)

/**
 * These test the declared type, not the class, so userIds and groupIds filter by type while
 * filterInstances filters by class.
 */
fun Member.isGroup(): Boolean =
  type == MemberType.GROUP

fun Member.isInvite(): Boolean =
  type == MemberType.INVITE

/**
 * Only a type of exactly USER counts toward userIds.
 */
fun Member.isUser(): Boolean =
  type == MemberType.USER
