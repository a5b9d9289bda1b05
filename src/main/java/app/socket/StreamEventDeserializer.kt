/*
 * Reads socket events in two steps: first the whole event by reflection, then its payload object
 * into a concrete PingResult chosen by the event name. Heartbeats become PingResponse, subscribe
 * replies become MainSubscribeStreamPayload or SubscribePayload depending on the ack id, and
 * stream events become StreamPayload with the raw events array attached. A payload that cannot be
 * read becomes a generic ErrorPayload instead of failing the whole event. Unknown names and events
 * without a payload object are returned as first parsed.
 */
package app.socket

import io.crew.android.networking.websocket.StreamName
import java.lang.reflect.Type
import com.google.gson.JsonElement
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException

class StreamEventDeserializer : JsonDeserializer<SocketEvent> {
    /**
     * Its own plain Gson, without the adapters of the Gson that calls this deserializer, reads the
     * base event and payload types.
     */
    private val gson = Gson()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SocketEvent {
        if (json == null) throw JsonParseException("Failed to parse: ${null as String?}")
        val event = gson.fromJson(json, SocketEvent::class.java)
        val payload = json.asJsonObject?.getAsJsonObject("payload") ?: return event

        // A JSON null or a missing eventAckId gives null, which never equals MAIN_STREAM_ACK_ID,
        // so such replies take the SubscribePayload branch.
        val eventAckId = json.asJsonObject?.get("eventAckId")?.takeIf { !it.isJsonNull }?.asString
        return when (event.name) {
            StreamName.HEARTBEAT.streamName -> {
                val heartBeatPayload = try {
                    gson.fromJson(payload, PingResponse::class.java)
                }
                catch(e: Exception) {
                    try {
                        gson.fromJson(payload, PingResponse::class.java)
                    }
                    catch(e: Exception) {
                        // The fallback keeps the event usable; SocketSubscriptionManager skips
                        // error payloads when matching pending subscriptions.
                        ErrorPayload("Unknown error", "unknown", 0)
                    }

                }
                // SocketEvent is copied with the typed payload; its other fields keep their
                // reflection-parsed values.
                event.copy(payload = heartBeatPayload)
            }
            StreamName.SUBSCRIBE.streamName -> {
                // Subscribe replies whose eventAckId equals SocketSubscriptionManager.MAIN_STREAM_ACK_ID are
                // read as MainSubscribeStreamPayload. All other subscribe replies are read as
                // SubscribePayload.
                return if (eventAckId == SocketSubscriptionManager.MAIN_STREAM_ACK_ID) {
                    val mainSubscribeStreamPayload = try {
                        gson.fromJson(payload, MainSubscribeStreamPayload::class.java)
                    }
                    catch(e: Exception){
                        try {
                            gson.fromJson(payload, MainSubscribeStreamPayload::class.java)
                        }
                        catch(e: Exception) {
                            ErrorPayload("Unknown error", "unknown", 0)
                        }

                    }
                    event.copy(payload = mainSubscribeStreamPayload)
                } else {
                    val calendarListenerPayload = try {
                        gson.fromJson(payload, SubscribePayload::class.java)
                    }
                    catch(e: Exception){
                        try {
                            gson.fromJson(payload, SubscribePayload::class.java)
                        }
                        catch(e: Exception) {
                            ErrorPayload("Unknown error", "unknown", 0)
                        }

                    }
                    event.copy(payload = calendarListenerPayload)
                }
            }
            StreamName.STREAM.streamName -> {
                var streamPayload: PingResult = try {
                    gson.fromJson(payload, StreamPayload::class.java)
                }
                catch(e: Exception) {
                    try {
                        gson.fromJson(payload, StreamPayload::class.java)
                    }
                    catch(e: Exception) {
                        ErrorPayload("Unknown error", "unknown", 0)
                    }

                }
                // Only a successfully read StreamPayload gets eventsArray, taken straight from the
                // payload's events JSON array, which StreamManager later hands to processEvents.
                if (streamPayload is StreamPayload) {
                    streamPayload = streamPayload.copy(
                        eventsArray = payload.getAsJsonArray("events")
                    )
                }
                event.copy(payload = streamPayload)
            }
            else -> event
        }
    }
}
