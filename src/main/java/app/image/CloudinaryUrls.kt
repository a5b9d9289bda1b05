/*
 * Builds image and document URLs by filling placeholder tokens in string templates with a public
 * id and a size rule. Every template is a getter that reads the mutable baseUrl, so setBaseUrl
 * must be called before any URL is built, and a later call changes every URL built after it. The
 * webp paths add the format suffix to the size rule, while the gif, jpg and png paths insert the
 * size rule alone. Document URLs use String.format with a single %s slot instead of tokens.
 */
package app.image

object CloudinaryUrls {

    /**
     * Shared, unsynchronized state read by every template getter each time it is accessed.
     */
    private var baseUrl: String = ""

    private val autoFormatSuffix: String = ",f_auto,b_white"

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun setBaseUrl(value: String) {
        baseUrl = value
    }

    private fun applyTransformations(
        width: Int,
        height: Int,
        url: String
    ): String {
        // Example: width 200 and height 100 give "w_200,h_100,c_limit", so the rules segment in
        // the returned URL becomes "w_200,h_100,c_limit,f_auto,b_white".
        val rules = "w_##WIDTH##,h_##HEIGHT##,c_limit"
            .replace("##HEIGHT##", height.toString())
            .replace("##WIDTH##", width.toString())
        return url.replace("##RULES##", rules + autoFormatSuffix)
    }

    private fun buildUrl(
        width: Int,
        height: Int,
        publicId: String
    ): String {
        return applyTransformations(
            width = width,
            height = height,
            url = webpTemplate.replace("##PUBLICID##", publicId)
        )
    }

    fun gifUrl(
        width: Int,
        height: Int,
        publicId: String
    ): String {
        return gifTemplate
            .replace("##PUBLICID##", publicId)
            .replace(
                "##RULES##",
                "w_##WIDTH##,h_##HEIGHT##,c_limit"
                    .replace("##HEIGHT##", height.toString())
                    .replace("##WIDTH##", width.toString())
            )
    }

    fun jpgUrl(
        width: Int,
        height: Int,
        publicId: String
    ): String {
        return jpgTemplate
            .replace("##PUBLICID##", publicId)
            .replace(
                "##RULES##",
                "w_##WIDTH##,h_##HEIGHT##,c_limit"
                    .replace("##HEIGHT##", height.toString())
                    .replace("##WIDTH##", width.toString())
            )
    }

    fun pngUrl(
        width: Int,
        height: Int,
        publicId: String
    ): String {
        return pngTemplate
            .replace("##PUBLICID##", publicId)
            .replace(
                "##RULES##",
                "w_##WIDTH##,h_##HEIGHT##,c_limit"
                    .replace("##HEIGHT##", height.toString())
                    .replace("##WIDTH##", width.toString())
            )
    }

    fun webpUrl(
        width: Int,
        height: Int,
        publicId: String
    ): String {
        return buildUrl(width, height, publicId)
    }

    fun webpUrlWithLossy(
        width: Int,
        height: Int,
        publicId: String,
        lossy: Boolean = false,
    ): String {
        var url = webpTemplate.replace("##PUBLICID##", publicId)
        var rules = "w_##WIDTH##,h_##HEIGHT##,c_limit"
            .replace("##HEIGHT##", height.toString())
            .replace("##WIDTH##", width.toString())

        // Lossy replaces the format suffix instead of adding to it, so a lossy URL carries neither
        // f_auto nor b_white.
        rules += if (lossy) {
            ",fl_lossy"
        } else {
            autoFormatSuffix
        }

        url = url.replace("##RULES##", rules)
        return url
    }

    /**
     * A getter rather than a stored value, so each call picks up the current baseUrl.
     */
    private val documentPreviewTemplate: String get() = "${baseUrl}/documents/%s/preview"

    private val documentThumbnailTemplate: String get() = "${baseUrl}/documents/%s/preview/c_fill,g_auto,q_auto,f_auto,h_100,w_100,dpr_2.0"

    private val gifTemplate: String get() = "${baseUrl}/assets/##RULES##/##PUBLICID##.gif"

    private val jpgTemplate: String get() = "${baseUrl}/assets/##RULES##/##PUBLICID##.jpg"

    private val pngTemplate: String get() = "${baseUrl}/assets/##RULES##/##PUBLICID##.png"

    private val webpTemplate: String get() = "${baseUrl}/assets/##RULES##/##PUBLICID##.webp"

    fun documentPreviewUrl(
        documentId: String
    ): String {
        // The id is passed as a format argument, so any % signs in it are copied as they are and
        // not read as format codes.
        return String.format(documentPreviewTemplate, documentId)
    }

    fun documentThumbnailUrl(
        documentId: String
    ): String {
        return String.format(documentThumbnailTemplate, documentId)
    }
}
