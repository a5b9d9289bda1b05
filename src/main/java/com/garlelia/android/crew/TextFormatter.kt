package com.garlelia.android.crew

/**
 * Formats message text for the message list screen; the screen's convenience constructor makes a
 * fresh one.
 */
class TextFormatter
