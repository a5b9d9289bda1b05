package app.avatar

import app.util3.toUpperWords

/**
 * The initials an avatar without a picture shows: the first letters of the first and last words
 * of the name, uppercased ("ann marie bo" gives "AB"), one letter for a one-word name and nothing
 * for a missing or blank name.
 */
fun extractInitials(name: String?): String {
  val words = name?.toUpperWords() ?: return ""
  return when (words.size) {
    0 -> ""
    1 -> words[0]
    else -> words.first() + words.last()
  }
}
