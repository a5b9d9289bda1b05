package app.cache.groups

/**
 * What the signed-in member must know about the organization's opt-in policy: whether a new
 * policy awaits acceptance, and that policy's id and title (null when there is none).
 */
data class OrganizationMembershipInfo(
    val requiresOptInPolicyChange: Boolean,
    val currentOptInPolicyId: String?,
    val optInPolicyTitle: String?
)
