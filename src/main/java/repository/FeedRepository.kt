package repository

/**
 * Source of the organization's feed stories.
 */
interface FeedRepository
