/*
 * Supplies the socket layer with its connection settings. The address, user id and auth headers
 * are read from AppConfig2 and the context on every call, so they reflect whatever is stored at
 * that moment. Entity event arrays that arrive over the socket go to a lazily obtained
 * EntityEventsFetcher, and server time updates are posted on the shared event bus.
 */
package api2

import android.content.Context
import app.config2.getAccessToken
import app.config2.AppConfig2
import app.events3.EventBusHolder
import app.socket.SocketConfig
import com.garlelia.android.crew.EntityEventsFetcher
import com.google.gson.JsonArray
import javax.inject.Provider
import org.joda.time.DateTime

class CrewSession(
        private val config: AppConfig2,
        private val context: Context,
        private val userAgentValue: String,
        private val socketLocale: String,
        entityEventsFetcherProvider: Provider<EntityEventsFetcher>) : SocketConfig
{
    // The provider is only asked for a fetcher on the first processEvents call, and that same
    // instance is reused afterwards.
    private val entityEventsFetcher by lazy { entityEventsFetcherProvider.get() }

    override val url: String
        get() = config.getNetworkPreferences().getNetworkAddresses().getSocketAddress()

    // The `!!` throws a NullPointerException if no user is stored in the config when the socket
    // asks for the id.
    override fun getUserId(): String = config.getUser()!!.id

    private val authorizationValue: String
        get() {
            val credentialId = config.getCredentialId()
            val accessToken = context.getAccessToken()
            // The value takes the form "crew <credentialId>.<accessToken>" and is rebuilt from the
            // current token each time the headers are requested.
            return "crew $credentialId.$accessToken"
        }

    private val deviceId : String
        get() = config.getDeviceId()

    // A new list is built on each call, so a refreshed token or device id is picked up on the next
    // connection.
    override fun getHeaders() : List<Pair<String, String>> {
        val result = ArrayList<Pair<String, String>>()
        result.add(Pair("CREW-DEVICE-ID", deviceId))
        result.add(Pair("Authorization", authorizationValue))
        result.add(Pair("user-agent", userAgentValue))
        result.add(Pair("ACCEPT_LANGUAGE", socketLocale))
        result.add(Pair("CREW-API-VERSION", "3"))
        return result
    }

    override fun processEvents(jsonArray: JsonArray) {
        entityEventsFetcher.processEntities(jsonArray)
    }

    override fun updateServerTime(dateTime : DateTime) {
        EventBusHolder.getBus().post(dateTime)
    }
}
