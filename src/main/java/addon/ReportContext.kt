package addon

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Where reported content was seen, as the server sends it: the conversation messages around it,
 * each kept as raw JSON for the reviewer's screen to parse.
 */
class ReportContext {
    @SerializedName("messages")
    val messages: List<JsonElement> = emptyList()
}
