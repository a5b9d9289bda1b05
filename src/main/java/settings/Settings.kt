package settings

/**
 * The user's app settings as the message list reads them.
 */
interface Settings
