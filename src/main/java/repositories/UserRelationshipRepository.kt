package repositories

/**
 * Source of the relationships between the user and coworkers.
 */
interface UserRelationshipRepository
