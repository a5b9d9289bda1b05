/*
 * Maps a conversation's PENDING or ACCEPTED connection status to a tracking event name, and any
 * other status to null.
 */
package com.garlelia.android.crew.profile

import app.membership.ConversationInfo
import com.garlelia.android.crew.data.tracking.ClientEventName
import io.crew.android.models.conversation.ConnectionStatus

fun ConversationInfo.toClientEventName(): ClientEventName? = when (connectionStatus) {
    ConnectionStatus.PENDING -> ClientEventName.PENDING
    ConnectionStatus.ACCEPTED -> ClientEventName.CONNECTED
    else -> null
}
