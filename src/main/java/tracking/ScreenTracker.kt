package tracking

/**
 * Reports which screen the user is on.
 */
interface ScreenTracker
