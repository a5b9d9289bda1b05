/*
 * Pairs a profile reference with a membership reference.
 */
package app.entity.metadata

import app.crew.model.EntityReference

interface MembershipIds {

    val profileId: EntityReference

    val membershipId: EntityReference
}
