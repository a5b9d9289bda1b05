/*
 * Lists group-to-user memberships from MembershipDao2, using the group id as fromId.
 */
package app.data.dao

import app.membership.GroupMembership
import io.crew.android.models.entity.EntityType

fun MembershipDao2.getGroupRelations(groupId: String): List<GroupMembership> =
  getMemberships(EntityType.GROUP, EntityType.USER, fromId = groupId)
