package list

/**
 * Scroll handling of the message list; released with the screen.
 */
interface ListScrollController {
    fun release()
}
