/*
 * Extracts the text after a "/conversations/" prefix, or null without it; "/conversations/42"
 * gives "42".
 */
package io.crew.home.home

internal val String.conversationId: String?
  get() = if (startsWith("/conversations/")) substring("/conversations/".length) else null
