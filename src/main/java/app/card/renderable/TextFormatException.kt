/*
 * Declares an exception that carries only a message.
 */
package app.card.renderable

class TextFormatException(message: String) : Exception(message)
