package app.config2

/**
 * Where images and documents are served (CloudinaryUrls builds its URLs on [getBaseUrl]).
 */
class CloudinaryConfig(private val baseUrl: String) {

    fun getBaseUrl(): String {
        return baseUrl
    }
}
