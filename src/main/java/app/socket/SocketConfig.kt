package app.socket

import com.google.gson.JsonArray
import org.joda.time.DateTime

/**
 * What the socket needs from the session: where to connect, the headers that authenticate the
 * opening request, and where stream events and the server's time go.
 */
interface SocketConfig {
    val url: String
    fun getUserId(): String
    fun getHeaders(): List<Pair<String, String>>
    fun processEvents(jsonArray: JsonArray)
    fun updateServerTime(dateTime: DateTime)
}
