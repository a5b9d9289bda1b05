package app.api

import io.crew.android.models.message.Message
import io.crew.android.networking.webservices.MessageRequestType

fun Message.toRequestType(): MessageRequestType? {
    // Plain text when no media or document is attached; null for other media.
    return when {
        // A document id yields DOCUMENT even alongside image, audio or video; those media alone
        // yield null.
        image != null || audio != null || video != null || documentId?.id != null -> {
            when {
                documentId?.id != null -> MessageRequestType.DOCUMENT
                else -> null
            }
        }
        else -> MessageRequestType.TEXT
    }
}
