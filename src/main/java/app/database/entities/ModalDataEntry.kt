/*
 * Plain title and body pair, either possibly null, read by Gson under those names.
 */
package app.database.entities

import com.google.gson.annotations.SerializedName

data class ModalDataEntry(
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
)
