package binding2

/**
 * Stands for the message list's sync with the server for its conversation; the screen holds one
 * per conversation it shows.
 */
class SyncTracker
