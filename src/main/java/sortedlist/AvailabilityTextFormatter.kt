package sortedlist

/**
 * Formats the availability line shown for coworkers.
 */
interface AvailabilityTextFormatter
