package addon

/**
 * The outside app an integration connects to, as the server sends it. The app keeps it with the
 * integration and reads none of its fields.
 */
class AppInfo
