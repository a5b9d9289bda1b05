package repository

/**
 * Source of the user tips shown in conversations.
 */
interface TipRepository
