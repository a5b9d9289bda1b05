package repositories

/**
 * Source of the memberships that join users to conversations.
 */
interface ConversationToUserMembershipRepository
