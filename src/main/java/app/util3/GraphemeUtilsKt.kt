package app.util3

import android.os.Build
import java.text.BreakIterator
import java.util.Locale

/**
 * Checks if the string contains an emoji.
 */
fun String.containsEmoji(): Boolean {
    // Works on code points, so an emoji outside the basic plane counts as one value rather than
    // two surrogate chars.
    return codePointSequence().any { it.isEmojiCodePoint() }
}

/**
 * Returns the first grapheme of each whitespace-separated word, uppercased.
 */
fun String.toUpperWords(): List<String> {
    val currentLocale = Locale.getDefault()
    // Splits on each single whitespace char, so runs of spaces leave empty pieces; dropping them
    // keeps graphemes().first() from failing. For example, "ann  bo" gives ["A", "B"].
    return Regex("\\s")
        .split(this, 0)
        .filter { it.length > 0 }
        .map { it.graphemes().first().uppercase(currentLocale) }
        .toList()
}

/**
 * Checks if the string is not empty and contains only emoji code points and zero-width joiners.
 */
fun String.isEmojiOnly(): Boolean {
    // Needed because all() on an empty sequence is true.
    if (this.isEmpty()) return false

    // Allowing the zero-width joiner lets joined emoji sequences count as emoji only.
    return codePointSequence().all { it.isEmojiCodePoint() || it.isZeroWidthJoiner() }
}

/**
 * Checks if the code point is a zero-width joiner.
 */
private fun Int.isZeroWidthJoiner(): Boolean {
    return this == 0x200D
}

/**
 * Checks if the string consists of one to three emoji graphemes, apart from whitespace.
 */
fun String.isEmojiSequence(): Boolean {
    var emojiCount = 0
    for (grapheme in graphemes()) {
        if (grapheme.isWhitespaceOnly()) {
            continue
        }
        // A fourth emoji grapheme, or any grapheme that is neither whitespace nor emoji, fails the
        // check.
        if (grapheme.isEmojiOnly() && emojiCount < 3) {
            emojiCount++
            continue
        }
        return false
    }
    // An empty or whitespace-only string has no emoji, so it returns false.
    return emojiCount > 0
}

/**
 * Helper to check if a string is composed only of whitespace.
 */
private fun String.isWhitespaceOnly(): Boolean {
    return all { it.isWhitespace() }
}

/**
 * Helper function to remove all emojis from a string
 */
fun String.removeEmoji(): String {
    // Drops only graphemes made entirely of emoji code points; text mixed into the same grapheme
    // stays.
    return graphemes()
        .filterNot { it.isEmojiOnly() }
        .joinToString("")
}

/**
 * Capitalizes the first character of the string.
 */
fun String.capitalize(): String {
    if (this.isNotEmpty()) {
        // titlecase can return more than one char, so the result may be longer than the input.
        return this.first().let { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        } + substring(1)
    }
    return this
}

/**
 * Returns the text between the last @ before the position and the position, if the position is
 * at whitespace or at the end of the string and the @ is at the start or after whitespace.
 * The text is collected backwards from the position, each character put in front.
 *
 * @param position index to check for a mention
 * @return The mention string if a mention is found.
 */
fun String.getMentionAt(position: Int): String? {
    // A position equal to length is allowed and means the end of the string.
    if (position > this.length || position < 0) return null
    if (!this.contains("@")) return null
    if (position < this.length && !this.get(position).isWhitespace()) {
        return null
    }
    var validPrecedingText = ""
    // Walks back from the position, so "say @jo" at position 7 gives "jo". Whitespace after the @
    // does not stop the walk: "@a b" at 4 gives "a b".
    for (i in (position - 1) downTo 0) {
        val c = this[i]
        if (c == '@') {
            // If invalid, return null
            if (i > 0 && !this[i - 1].isWhitespace()) return null
            // Otherwise return the text
            return validPrecedingText.trim()
        }
        validPrecedingText = c + validPrecedingText
    }
    return null
}

/**
 * Finds the index of the last @ character before the offset.
 * Used to find the start of a mention.
 */
fun String.findMentionStart(offset: Int): Int {
    // Returns the nearest @ before the offset, whether or not whitespace precedes it.
    if (offset > this.length || offset < 0) return -1
    for (i in (offset - 1) downTo 0) {
        if (this[i] == '@') return i
    }
    return -1
}

/**
 * Checks if the code point lies in one of the known emoji ranges.
 */
private fun Int.isEmojiCodePoint(): Boolean {
    // Whole blocks are matched, so every symbol in them counts. Variation selectors and combining
    // marks are included so that emoji carrying them still pass.
    return when (this) {
        // Main emoji blocks
        in 0x1F600..0x1F64F, // Emoticons
        in 0x1F300..0x1F5FF, // Misc Symbols and Pictographs
        in 0x1F680..0x1F6FF, // Transport and Map
        in 0x1F1E6..0x1F1FF, // Flags
        in 0x1F900..0x1F9FF, // Supplemental Symbols and Pictographs
        in 0x2600..0x26FF,   // Misc symbols
        in 0x2700..0x27BF,   // Dingbats
        in 0xFE00..0xFE0F,   // Variation Selectors
        in 0x20D0..0x20FF,   // Combining marks for symbols
        0x2B50 -> true
        else -> false
    }
}

/**
 * Returns the code points of the string as a sequence.
 */
private fun String.codePointSequence(): Sequence<Int> {
    if (this.isEmpty()) return emptySequence()
    // Sized by code point count, so index never runs past the array. An unpaired surrogate is
    // stored as itself and advances i by one.
    val result = IntArray(codePointCount(0, length))
    var index = 0
    var i = 0
    while (i < length) {
        val charCount = codePointAt(i)
        result[index++] = charCount
        i += Character.charCount(charCount)
    }

    return result.asSequence()
}

/**
 * Breaks the string into graphemes based on Unicode character boundaries.
 * Uses the ICU break iterator from API 24.
 */
private fun String.graphemes(): Sequence<String> {
    if (isEmpty()) {
        return emptyList<String>().asSequence()
    }
    // Each API level gets its own break iterator, and the boundaries follow that implementation.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        val breakIterator = BreakIterator.getCharacterInstance()
        breakIterator.setText(this)
        var start = breakIterator.first()
        // The sequence shares one iterator and can be iterated only once.
        return generateSequence {
            val end = breakIterator.next()
            if (end == BreakIterator.DONE) {
                null
            } else {
                val grapheme = substring(start, end)
                start = end
                grapheme
            }
        }
    }
    val breakIterator = android.icu.text.BreakIterator.getCharacterInstance()
    breakIterator.setText(this)
    var start = breakIterator.first()
    return generateSequence {
        val end = breakIterator.next()
        if (end == android.icu.text.BreakIterator.DONE) {
            null
        } else {
            val grapheme = substring(start, end)
            start = end
            grapheme
        }
    }
}
