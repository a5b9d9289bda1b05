/*
 * Gson model for one conversation option: whether it is modifiable, its default, and whether it
 * requires pro.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class ConfigurationOption(
    @SerializedName("modifiable")
    val modifiable: Boolean?,
    @SerializedName("default")
    val default: Boolean?,
    @SerializedName("requiresPro")
    val requiresPro: Boolean?
)
