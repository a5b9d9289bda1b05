package app.scope

import io.crew.android.models.crew.CrewScopeType

/**
 * Represents the possible scopes, either Organization or Enterprise.
 *
 * @property scopeType the [CrewScopeType] of the scope and ID
 */
sealed class CrewScope private constructor(val scopeId: String) {

    /**
     * @property scopeId the organization id
     * @property scopeType the representative [CrewScopeType]
     */
    class OrganizationScope(organizationId: String) : CrewScope(organizationId) {
        override val scopeType: CrewScopeType = CrewScopeType.ORGANIZATION
    }

    /**
     * @property scopeId the enterprise id
     * @property scopeType the representative [CrewScopeType]
     */
    class EnterpriseScope(enterpriseId: String) : CrewScope(enterpriseId) {
        override val scopeType: CrewScopeType = CrewScopeType.ENTERPRISE
    }

    /**
     * Each subclass fixes its own type, so the type always matches the class and the key built
     * from it maps back to the same kind of scope.
     */
    abstract val scopeType: CrewScopeType

    companion object {
        /**
         * Creates a scope for the provided [organizationId] or `null` if it's not possible to create it.
         */
        fun create(organizationId: String?): CrewScope? {
            // Only organization scopes are built here; a null or empty id gives null instead of a
            // scope with a blank id.
            return if (organizationId?.isNotEmpty() == true) OrganizationScope(organizationId) else null
        }
    }
}
