package api

/**
 * Hears a media upload: onDismissed just before a file upload starts, then onSubmitted with what
 * the media host stored, or onResponse with the error when the upload or its signature failed.
 */
interface Callback {

    fun onSubmitted(
        publicId: String,
        cloudName: String,
        url: String?,
        pages: Int?,
        duration: String?,
        format: String?,
        phash: String?,
        type: String?,
        width: Int,
        height: Int,
        colors: List<List<Any>>?
    )

    fun onResponse(error: CrewError)

    fun onDismissed()
}
