package repositories

/**
 * Source of the relationships between the user and coworkers.
 */
interface UserRelationshipRepository {
    /** Stops its listening and drops what it holds; called when the screen goes away. */
    fun release()
}
