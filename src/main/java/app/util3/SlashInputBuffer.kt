package app.util3

/**
 * The slash that text inputs filtering it out refuse to take.
 */
object SlashInputBuffer {
    const val slashText: String = "/"
}
