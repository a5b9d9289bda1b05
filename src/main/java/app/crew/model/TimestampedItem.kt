/*
 * Orders items newest first by updatedAt, with a null item counting as zero; timestamp mirrors
 * updatedAt.
 */
package app.crew.model

abstract class TimestampedItem : Stamped, Timed, Comparable<TimestampedItem?> {
    override fun compareTo(other: TimestampedItem?) =
        (other?.updatedAt ?: 0L).compareTo(updatedAt)

    open fun isVisible(): Boolean = true

    open fun isEditable(): Boolean = false

    override val timestamp: Long
        get() = updatedAt
}
