/*
 * Each helper accepts nullable text and hands off to a Kotlin standard function or the platform
 * email pattern, so callers need no null checks of their own.
 */
package app.util3

import android.util.Patterns

/**
 * Null-safe text helpers for search, sorting and logging. A null string sorts before any other and
 * contains nothing.
 */
object TextUtil {

    /**
     * A null element is written as the text null: ["a", null] joined by "," gives "a,null".
     */
    @JvmStatic
    fun join(parts: Array<out String?>, separator: String): String = parts.joinToString(separator)

    @JvmStatic
    fun compareStrings(lhs: String?, rhs: String?): Int = compareValues(lhs, rhs)

    @JvmStatic
    fun compareStringsIgnoreCase(lhs: String?, rhs: String?): Int {
        // Two nulls compare as equal (0), and a single null sorts first.
        if (lhs == null || rhs == null) return compareValues(lhs, rhs)
        return lhs.compareTo(rhs, ignoreCase = true)
    }

    @JvmStatic
    fun contains(text: String?, query: String?): Boolean {
        return text != null && query != null && text.contains(query)
    }

    @JvmStatic
    fun containsIgnoreCase(text: String?, query: String?): Boolean {
        return text != null && query != null && text.contains(query, ignoreCase = true)
    }

    @JvmStatic
    fun isValidEmail(text: CharSequence?): Boolean {
        return !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }
}
