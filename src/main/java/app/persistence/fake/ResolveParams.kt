/*
 * Carries the organization id and the lookup maps that EntityResolver draws entity references
 * from.
 */
package app.persistence.fake

import app.group.Group
import app.membership.TeamMembership
import app.model.User
import app.org.Organization
import location.LocationRecord

data class ResolveParams (
    val organizationId: String,
    val users: Map<String, User>,
    val memberships: Map<String, TeamMembership>,
    val groups: Map<String, Group>,
    val organizations: Map<String, Organization>,
    val locations: Map<String, LocationRecord>
) {
    /**
     * Prints under the name Params rather than the class name and includes the full contents of
     * every map.
     */
    override fun toString(): String {
        return "Params(organizationId=" + organizationId + ", users=" + users + ", memberships=" + memberships +
            ", groups=" + groups + ", organizations=" + organizations + ", locations=" + locations + ")"
    }
}
