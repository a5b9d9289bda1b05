package format

/**
 * Formats the message list's timestamps.
 */
interface TimestampFormatter
