package repositories

/**
 * Source of the user's per-organization membership metadata.
 */
interface OrganizationMembershipMetadataRepository {
    /** Stops its listening and drops what it holds; called when the screen goes away. */
    fun release()
}
