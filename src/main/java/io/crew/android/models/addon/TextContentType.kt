/*
 * Parses a text content type by exact constant name, treating any unrecognized value as DEFAULT.
 */
package io.crew.android.models.addon

enum class TextContentType {
    SECRET, DEFAULT;

    companion object {
        fun fromString(value: String): TextContentType {
            return try {
                TextContentType.valueOf(value)
            } catch (e: Exception) {
                // return DEFAULT for unknown string values
                DEFAULT
            }
        }
    }
}
