/*
 * Internal message content with optional text and an optional PublicLinkBody image, both
 * serialized by Gson.
 */
package app.api

import com.google.gson.annotations.SerializedName

internal class MessageContentBody (
    @SerializedName("text") private val text: String? = null,
    @SerializedName("image") private val image: PublicLinkBody? = null,
)
