package app.data

import app.entityoperation.EntityOperation
import app.membership.GroupMembership
import membership.isGroupUser
import membership.toGroupMembership
import reactive.Observable2

/**
 * Keeps only events where isGroupUser holds, and converts each one with toGroupMembership.
 */
class EntityEventGroupRepository(
    entityEventObservable: Observable2<EntityOperation>
) : MembershipEventSource<GroupMembership>(
    entityEventObservable, MembershipEventItemProcessor@{ it.toGroupMembership() }, { it.isGroupUser }
)
