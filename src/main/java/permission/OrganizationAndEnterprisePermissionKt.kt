package permission

import app.di4.RepositoryContainer
import ej.l_2

/**
 * Unlike the other helpers, the result of observe is returned without further chaining.
 */
fun RepositoryContainer.hasOrganizationOrEnterpriseAccess(userId: String): l_2<Boolean> =
    OrganizationAndEnterprisePermission(membershipRepository, userId).observe()
