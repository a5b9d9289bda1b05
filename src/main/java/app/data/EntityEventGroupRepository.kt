/*
 * Passes the entity operation stream to MembershipEventSource with two lambdas: one converts each
 * operation with toGroupMembership, the other tests it with isGroupUser.
 */
package app.data

import app.entityoperation.EntityOperation
import app.membership.GroupMembership
import app.membership.isGroupUser
import app.membership.toGroupMembership
import io.reactivex.rxjava3.core.Observable

class EntityEventGroupRepository(
    entityEventObservable: Observable<EntityOperation>
) : MembershipEventSource<GroupMembership>(
    entityEventObservable, MembershipEventItemProcessor@{ it.toGroupMembership() }, { it.isGroupUser() }
)
