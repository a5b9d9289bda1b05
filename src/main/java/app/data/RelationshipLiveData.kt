/*
 * Configures MembershipEventSource over the entity event stream with a mapper from MembershipModel
 * to OrganizationMetadata and a filter that keeps only models passing isOrganizationUser. Both are
 * stateless singleton function objects, so all instances share them.
 */
package app.data

import app.membership.MembershipModel
import app.membership.OrganizationMetadata
import app.membership.isOrganizationUser
import app.membership.toOrganizationMetadata
import app.entityoperation.EntityOperation
import io.reactivex.rxjava3.core.Observable

class RelationshipLiveData(
    entityEventObservable: Observable<EntityOperation>
) : MembershipEventSource<OrganizationMetadata>(
    entityEventObservable,
    ToRelationshipMapper,
    RelationshipFilter
) {

    object ToRelationshipMapper : (MembershipModel) -> OrganizationMetadata {
        override fun invoke(membership: MembershipModel): OrganizationMetadata {
            return membership.toOrganizationMetadata()
        }
    }

    object RelationshipFilter : (MembershipModel) -> Boolean {
        override fun invoke(membership: MembershipModel): Boolean {
            return membership.isOrganizationUser()
        }
    }
}
