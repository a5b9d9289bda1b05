/*
 * Turns a subscription JSON string into a VoipSubscription with Gson, returning null for null
 * input.
 */
package app.voip

import com.google.gson.Gson

/**
 * Parses VOIP subscription information.
 */
class VoipSubscriptionParser constructor(private val gson: Gson = Gson()) {
    fun parseSubscription(json: String?): VoipSubscription? {
        return json?.let {
            gson.fromJson(it, VoipSubscription::class.java)
        }
    }
}
