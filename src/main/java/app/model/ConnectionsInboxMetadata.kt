package app.model

/**
 * The user's connections-inbox state as the server sends it. The app stores it with the user and
 * reads none of its fields.
 */
class ConnectionsInboxMetadata
