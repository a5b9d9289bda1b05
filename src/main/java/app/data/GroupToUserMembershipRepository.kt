/*
 * Exposes a group's user memberships as LiveData. The DAO's group relations are loaded on the
 * executor, and live updates then pass only memberships from a GROUP profile to a USER member
 * whose groupName equals groupId.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MembershipDao2
import app.data.dao.getGroupRelations
import app.livedata.LiveUpdateRepository
import app.membership.GroupMembership
import app.membership.Labeled
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class GroupToUserMembershipRepository(
  executor: Executor,
  val dao: MembershipDao2,
  liveUpdateStrategy: EntityEventGroupRepository
) : LiveUpdateRepository<GroupMembership>(executor, liveUpdateStrategy) {
  override val entityType: EntityType
    get() = EntityType.MEMBERSHIP

  fun observeMemberships(
    groupId: String
  ): LiveData<out List<Labeled>> = queryList(
    initialQuery = { processor ->
      executor.execute {
        processor(dao.getGroupRelations(groupId))
      }
    },
    filter = { membership ->
      EntityType.GROUP == membership.profileId.entityType &&
        EntityType.USER == membership.membershipId.entityType &&
        membership.groupName == groupId
    }
  )
}
