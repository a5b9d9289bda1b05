/*
 * A single shared function value that does nothing when invoked.
 */
package com.garlelia.android.crew.ui.message

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
