/*
 * References a public link by id; secured is true unless passed explicitly.
 */
package app.api

import com.google.gson.annotations.SerializedName

class PublicLinkBody(
    @SerializedName("publicId") private val publicId: String,
    @SerializedName("secured") private val secured: Boolean = true,
)
