/*
 * Holds one user's state for a message: a read time, an acknowledgement time and optional
 * acknowledgement text or image.
 */
package com.garlelia.android.crew.ui.messagedetails

import app.message.model.MessageImage

data class MessageUserStateItem(
    val userId: String,
    val acknowledgedAt: Long? = null,
    val readAt: Long? = null,
    val textContent: String? = null,
    val imageContent: MessageImage? = null
)
