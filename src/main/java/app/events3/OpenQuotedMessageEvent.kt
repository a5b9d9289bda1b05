package app.events3

/**
 * Posted on the bus when the quote of a reply is tapped; the message list scrolls to the quoted
 * message.
 */
data class OpenQuotedMessageEvent(val quotedMessageId: String)
