package capture

/**
 * A photo or video taken for the message being composed: where the capture was written.
 */
data class CaptureEvent(val mediaPath: String)
