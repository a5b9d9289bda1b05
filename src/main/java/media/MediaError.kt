package media

/**
 * A failure while picking, capturing, downloading or processing media: no app could handle the
 * request, the result carried no media, or a file could not be written. Unchecked, so the picker's
 * start methods can throw it to Java callers that catch it without a throws clause.
 */
open class MediaError @JvmOverloads constructor(
    message: String?,
    cause: Throwable? = null
) : RuntimeException(message, cause)
