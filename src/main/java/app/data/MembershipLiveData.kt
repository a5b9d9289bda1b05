/*
 * Gives EntityMetadataSource a mapper that turns a Membership into OrganizationMetadata through
 * createOrganizationMetadata and a filter that keeps only memberships passing isOrganizationUser.
 * Both are stateless singleton function objects, so every instance shares them over its own event
 * stream.
 */
package app.data

import app.entity.metadata.Membership
import app.entity.metadata.OrganizationMetadata
import app.entity.metadata.createOrganizationMetadata
import app.entity.metadata.isOrganizationUser
import app.entityoperation.EntityOperation
import io.reactivex.rxjava3.core.Observable

class MembershipLiveData(
    entityEventObservable: Observable<EntityOperation>
) : EntityMetadataSource<OrganizationMetadata>(
    entityEventObservable,
    ToMembershipMapper,
    MembershipFilter
) {

    object ToMembershipMapper : (Membership) -> OrganizationMetadata {

        override fun invoke(membership: Membership): OrganizationMetadata {
            return membership.createOrganizationMetadata()
        }
    }

    object MembershipFilter : (Membership) -> Boolean {
        override fun invoke(membership: Membership): Boolean {
            return membership.isOrganizationUser()
        }
    }
}
