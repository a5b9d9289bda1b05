/*
 * Holds an optional GIF sharing flag; GifsBody nests it under "gifs" as the outer JSON.
 */
package app.api

import com.google.gson.annotations.SerializedName

class GifSharingBody(@SerializedName("sharingEnabled") private val sharingEnabled: Boolean? = null) {
    class GifsBody(@SerializedName("gifs") private val gifs: GifSharingBody)
}
