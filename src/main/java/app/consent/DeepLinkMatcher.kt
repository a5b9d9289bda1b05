package app.consent

object DeepLinkMatcher {

    fun matches(deepLink: String, pattern: String): Boolean {
        val deepLinkSegments = deepLink.split('/')
        val patternSegments = pattern.split('/')

        patternSegments.forEachIndexed { index, pathPattern ->
            // A "{...}" segment in the pattern matches any value
            val isMatch =
                if ((pathPattern.startsWith('{') && pathPattern.endsWith('}'))
                ) true
                else deepLinkSegments.getOrNull(index).equals(pathPattern, ignoreCase = true)

            if (!isMatch) return false
        }

        return true
    }
}
