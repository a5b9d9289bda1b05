/*
 * Serializable holder for a purchase request's path, JSON body and serialized text.
 */
package addon2

import java.io.Serializable
import com.google.gson.JsonObject

internal class AddOnRequest(
    private val endpoint: String,
    val jsonObject: JsonObject,
    private val jsonString: String
) : Serializable
