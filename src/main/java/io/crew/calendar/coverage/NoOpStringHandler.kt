/*
 * String callback that ignores its value; photo schedule rows bind it.
 */
package io.crew.calendar.coverage

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(value: String) {}
}
