package app.events

import java.io.Serializable

/**
 * The ids of the gold stars already awarded, carried in the gold star picker's extras: a Bundle
 * takes a Serializable, which a plain Set<String> is not typed as.
 */
data class CurrentlyAwarded(val awardedIds: Set<String>) : Serializable
