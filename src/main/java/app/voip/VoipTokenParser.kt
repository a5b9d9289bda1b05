/*
 * Reads two things from JSON payloads: the string under accessToken, and the TWILIO object
 * flattened into a string map. Caught parse failures are logged as warnings and become null or the
 * map as read so far.
 */
package app.voip

import com.google.gson.Gson
import com.google.gson.JsonParser
import logging.LoggerProvider
import com.google.gson.JsonSyntaxException

/**
 * Parses the access token and the Twilio parameters from a JSON payload.
 */
class VoipTokenParser constructor(
    private val gson: Gson = Gson(),
    private val jsonParser: JsonParser = JsonParser()
) {

    companion object {
        private const val KEY_ACCESS_TOKEN = "accessToken"

        private const val KEY_TWILIO = "TWILIO"
    }

    /**
     * Any exception, such as a missing key giving a null element or a root that is not an object,
     * is logged and yields null.
     */
    fun parseAccessToken(json: String?): String? {
        return try {
            jsonParser.parse(json).asJsonObject[KEY_ACCESS_TOKEN].asString
        } catch (t: Exception) {
            LoggerProvider.LOGGER.get().warning(throwable = t)
            null
        }
    }

    fun parseTwilioParameters(json: String?): Map<String, String> {
        val twilioParameters = mutableMapOf<String, String>()
        try {
            // A null json or a missing TWILIO key returns the empty map; a TWILIO value that is
            // not an object throws IllegalStateException, which is caught below.
            val twilioJson = jsonParser.parse(json ?: return twilioParameters).asJsonObject[KEY_TWILIO]?.asJsonObject
                ?: return twilioParameters
            for (key in twilioJson.keySet()) {
                val valueJsonElement = twilioJson[key]
                // String primitives are stored as they are and anything else is re-serialized, so
                // 5 becomes "5" and {"a":1} becomes the text {"a":1}.
                val value = if (valueJsonElement.isJsonPrimitive
                    && valueJsonElement.asJsonPrimitive.isString
                ) {
                    valueJsonElement.asString
                } else {
                    gson.toJson(valueJsonElement)
                }
                twilioParameters[key] = value
            }
        } catch (e: JsonSyntaxException) {
            LoggerProvider.LOGGER.get().warning(throwable = e)
        } catch (e: IllegalStateException) {
            LoggerProvider.LOGGER.get().warning(throwable = e)
        }
        return twilioParameters
    }
}
