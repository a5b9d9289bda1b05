/*
 * Builds webp asset URLs from an image id and an optional rules segment made of size, format and
 * lossy transformations joined by commas. buildTransformations collects the rules from the flags.
 * getUrl then picks a template with or without a rules segment, depending on whether any rule was
 * produced. Every template getUrl can pick ends in .webp, so the other templates play no part in
 * its result.
 */
package app.image

import okhttp3.OkHttpClient

class ImageUrlBuilder(
    webBaseUrl: String,
    val okHttpClient: OkHttpClient
) : UrlBuilder {
    private val baseTemplate = "$webBaseUrl/assets/##RULES##/##PUBLICID##.##FILE_EXTENSION##"
    private val jpgTemplate = "$webBaseUrl/assets/##RULES##/##PUBLICID##.jpg"
    private val pngTemplate = "$webBaseUrl/assets/##RULES##/##PUBLICID##.png"
    private val webpTemplate = "$webBaseUrl/assets/##PUBLICID##.webp"
    private val webpLossyTemplate = "$webBaseUrl/assets/##PUBLICID##.webp"
    private val webpRulesTemplate = "$webBaseUrl/assets/##RULES##/##PUBLICID##.webp"
    private val webpRulesLossyTemplate = "$webBaseUrl/assets/##RULES##/##PUBLICID##.webp"
    private val documentPreviewTemplate = "$webBaseUrl/documents/%s/preview"

    private fun buildTransformations(
        width: Int?,
        height: Int?,
        cropFill: Boolean,
        autoFormat: Boolean,
        lossy: Boolean
    ): List<String> {
        val transformations = mutableListOf<String>()

        // A size rule is added only when both dimensions are known; if either one is null, the
        // size rule is left out.
        if (width != null && height != null) {
            if (cropFill) {
                // Example: width 192 and height 100 with cropFill give
                // "w_192,h_100,c_lfill,g_auto".
                transformations += "w_%d,h_%d,c_lfill,g_auto".format(width, height)
            } else {
                transformations += "w_%d,h_%d,c_limit".format(width, height)
            }
        }

        if (autoFormat) {
            transformations += "f_auto,b_white"
        }

        if (lossy) {
            transformations += "fl_lossy"
        }

        // The order is size, then format, then lossy; 192 by 192 with autoFormat and lossy joins
        // to "w_192,h_192,c_limit,f_auto,b_white,fl_lossy".
        return transformations
    }

    override fun getUrl(
        imageId: String,
        width: Int?,
        height: Int?,
        cropFill: Boolean,
        autoFormat: Boolean,
        lossy: Boolean
    ): String {
        val transformations = buildTransformations(
            width = width,
            height = height,
            cropFill = cropFill,
            autoFormat = autoFormat,
            lossy = lossy
        )

        // Without any transformation the URL carries no rules segment
        val template = if (transformations.isNotEmpty()) {
            (if (lossy) {
                // Both choices here hold identical strings, so the lossy flag changes the URL only
                // through the fl_lossy rule.
                webpRulesLossyTemplate
            } else {
                webpRulesTemplate
            }).replace("##RULES##", transformations.joinToString(","))
        } else {
            if (lossy) {
                webpLossyTemplate
            } else {
                webpTemplate
            }
        }

        // The id is inserted last and unencoded, so an id that contains "/" adds extra path
        // segments.
        return template.replace("##PUBLICID##", imageId)
    }

    companion object {
    }
}
