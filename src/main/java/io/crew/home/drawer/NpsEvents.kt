package io.crew.home.drawer

/**
 * The NPS survey was answered (a rating or feedback was sent): the survey thanks the user and
 * closes.
 */
object CloseEvent

/**
 * The NPS survey was skipped or dismissed: it closes without thanks.
 */
object DismissEvent

/**
 * One score of the NPS scale (0 to 10) as the score list shows it: its label, its value, whether
 * it is the picked one, and the text colour that follows from that.
 */
data class RatingOption(
    val title: String,
    val rating: Int,
    val selected: Boolean,
    val textColor: Int
)
