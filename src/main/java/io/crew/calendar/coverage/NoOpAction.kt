/*
 * Zero-argument callback that does nothing; wage summary rows bind it.
 */
package io.crew.calendar.coverage

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
