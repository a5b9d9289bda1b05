package com.garlelia.android.crew.ui.message

/**
 * Told when the message list scrolls; atBottom is true while the newest message is in view.
 */
fun interface ScrollCallback {
    fun onScrolled(atBottom: Boolean)
}
