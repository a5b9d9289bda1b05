/*
 * Configures MembershipLiveUpdateStrategyBase for organization-user relationships over the given
 * entity event stream and overrides createDefaultMetadata to build a placeholder metadata value.
 * Two types share the name OrganizationMetadata: the imported one comes from app.membership and
 * the other from app.entity.metadata. The second is written with its full package throughout to
 * keep the two apart.
 */
package app.data

import app.crew.model.EntityReference
import app.entity.metadata.Membership
import app.entity.metadata.MembershipIds
import app.entity.metadata.createOrganizationMetadata
import app.entity.metadata.isOrganizationUserRelationship
import app.entityoperation.EntityOperation
import app.membership.MembershipModel
import app.membership.OrganizationMetadata
import app.membership.TeamMembership
import app.membership.toOrganizationMetadata
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

/**
 * Wires the four typed functions into the base strategy. Membership rows map to
 * OrganizationMetadata and metadata rows to app.entity.metadata.OrganizationMetadata, and each pair combines into a
 * TeamMembership.
 */
class TeamMembershipLiveUpdateStrategy(
    entityEventObservable: Observable<EntityOperation>
) : MembershipLiveUpdateStrategyBase<OrganizationMetadata, app.entity.metadata.OrganizationMetadata, TeamMembership>(
    entityEventObservable,
    MembershipExtractor,
    MetadataExtractor,
    MembershipCombiner,
    EntityFilter
) {

    private object MembershipExtractor : (MembershipModel) -> OrganizationMetadata {
        override fun invoke(membership: MembershipModel): OrganizationMetadata =
            membership.toOrganizationMetadata()
    }

    private object MetadataExtractor : (Membership) -> app.entity.metadata.OrganizationMetadata {
        override fun invoke(metadata: Membership): app.entity.metadata.OrganizationMetadata = metadata.createOrganizationMetadata()
    }

    private object MembershipCombiner :
        (OrganizationMetadata, app.entity.metadata.OrganizationMetadata) -> TeamMembership {
        /**
         * Passes the membership-derived value first and the metadata second to the TeamMembership
         * constructor.
         */
        override fun invoke(
            membership: OrganizationMetadata,
            metadata: app.entity.metadata.OrganizationMetadata
        ): TeamMembership = TeamMembership(membership, metadata)
    }

    /**
     * Decides on the MembershipIds alone, through isOrganizationUserRelationship().
     */
    private object EntityFilter : (MembershipIds) -> Boolean {
        override fun invoke(membershipIds: MembershipIds): Boolean {
            return membershipIds.isOrganizationUserRelationship()
        }
    }

    /**
     * Builds new references on each call: one of type USER and one of type ORGANIZATION, each with
     * a numeric field of zero.
     */
    override fun createDefaultMetadata(): app.entity.metadata.OrganizationMetadata {
        val userReference = EntityReference(
            "",
            EntityType.USER,
            0
        )
        val orgReference = EntityReference(
            "",
            EntityType.ORGANIZATION,
            0
        )
        // The arguments are positional, with orgReference before userReference and every nullable
        // slot set to null. Both references are EntityReference, so swapping them would still
        // compile.
        return app.entity.metadata.OrganizationMetadata(
            "",
            0,
            0,
            orgReference,
            userReference,
            null,
            null,
            0,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
