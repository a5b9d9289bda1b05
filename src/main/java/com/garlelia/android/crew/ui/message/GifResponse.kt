package com.garlelia.android.crew.ui.message

import com.google.gson.annotations.SerializedName
import io.crew.android.models.message.Message

/**
 * Local class used to store data from a gif search response
 */
data class GifResponse(
  @SerializedName("next") val next: String,
  @SerializedName("provider") val provider: String,
  @SerializedName("providerAttribution") val providerAttribution: String,
  @SerializedName("queryUrl") val queryUrl: String,
  @SerializedName("results") val results: ArrayList<Message.Gif>
)
