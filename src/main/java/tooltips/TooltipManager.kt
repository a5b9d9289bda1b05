package tooltips

/**
 * Shows the screen's tooltips, each at most once.
 */
interface TooltipManager
