/*
 * Holds an optional confirmation Card and banner Article. Factory.fromJson reads it with a plain
 * Gson that has none of AddOn's custom adapters.
 */
package addon

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostInstallationPrompt : Serializable {
    @SerializedName("confirmation")
    private var confirmation: Card? = null

    @SerializedName("banner")
    private var banner: Article? = null

    companion object Factory {
        fun fromJson(json: String) = Gson().fromJson(json, PostInstallationPrompt::class.java)
    }
}
