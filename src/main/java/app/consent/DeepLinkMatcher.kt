/*
 * Matches a deep link against a slash-separated pattern, segment by segment.
 */
package app.consent

object DeepLinkMatcher {

    fun matches(deepLink: String, pattern: String): Boolean {
        val deepLinkSegments = deepLink.split('/')
        val patternSegments = pattern.split('/')
        // "home/42" matches "Home/{id}", because literal segments ignore case. "home/" fails on
        // its empty last segment, and "home/42/x" fails on its segment count.
        if (deepLinkSegments.size != patternSegments.size) return false

        patternSegments.forEachIndexed { index, pathPattern ->
            // A "{...}" segment in the pattern matches any non-empty value
            val isMatch =
                if ((pathPattern.startsWith('{') && pathPattern.endsWith('}'))
                ) deepLinkSegments[index].isNotEmpty()
                else deepLinkSegments.getOrNull(index).equals(pathPattern, ignoreCase = true)

            if (!isMatch) return false
        }

        return true
    }
}
