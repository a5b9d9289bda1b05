package stateset

/**
 * Source of the conversation's state sets; released with the screen.
 */
interface StatesetRepository {
    fun release()
}
