package muting

/**
 * Mute lengths for a conversation membership, in seconds (what MuteRequest's muteTimeInSeconds
 * carries).
 */
object MuteDurations {
    const val ONE_HOUR: Long = 60L * 60L
}
