package visibility

/**
 * Tracks which messages of the list are on screen.
 */
interface VisibilityTracker
