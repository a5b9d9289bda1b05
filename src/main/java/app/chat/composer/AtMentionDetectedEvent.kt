/*
 * Carries the typed mention text; null clears the filtered suggestions.
 */
package app.chat.composer

data class AtMentionDetectedEvent(val atMention: String?)
