package com.garlelia.android.crew.ui.message

import io.crew.android.models.message.Message

/**
 * Told when a message shown in the list changes (edited, reacted to, delivered).
 */
fun interface MessageChangeCallback {
    fun onMessageChanged(message: Message)
}
