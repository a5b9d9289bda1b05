package repositories

/**
 * Source of the user's per-organization membership metadata.
 */
interface OrganizationMembershipMetadataRepository
