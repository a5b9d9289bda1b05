package app.events

import java.io.Serializable

/**
 * The ids of the gold stars already awarded, wrapped so the set can travel in a Bundle as one
 * Serializable ("currentlyAwarded" of the gold star picker's arguments).
 */
data class CurrentlyAwarded(val awardedIds: Set<String>) : Serializable
