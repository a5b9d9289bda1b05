/*
 * Lists the server environments, each a fixed triple of socket, API and web host strings. A chosen
 * constant becomes a NetworkAddresses by passing itself, an optional key and preferences to
 * EnvironmentHosts once for each of the three URLs.
 */
package io.crew.config

import app.config2.EnvironmentHosts
import app.config2.NetworkAddresses
import app.config2.NetworkEnvironmentConfig
import app.config2.NetworkPreferences

enum class NetworkEnvironment(val socketHost: String, val apiHost: String, val webHost: String) {

    DEVELOPMENT(
        "https://ws.dev.company.example",
        "https://api.dev.company.example",
        "https://www.dev.company.example"
    ),

    PRODUCTION(
        "https://ws.product.example",
        "https://api.product.example",
        "https://product.example"
    ),

    // %s placeholders are filled in when the addresses are resolved
    BACKEND(
        "https://%s-main-ws.dev.company.example",
        "https://%s-main-api.dev.company.example",
        "https://%s-main-web.dev.company.example"
    ),

    CUSTOM(
        "https://abc-main-ws.dev.company.example/ws",
        "https://abc-main-api.dev.company.example",
        "https://abc-main-api.dev.company.example"
    );

    /**
     * All three URLs are requested with the same key and preferences, and both default to null.
     */
    fun getNetworkAddresses(
        environmentKey: String? = null,
        preferences: NetworkPreferences? = null
    ): NetworkAddresses = NetworkAddresses(
        socketAddress = EnvironmentHosts.getSocketUrl(this, environmentKey, preferences),
        apiAddress = EnvironmentHosts.getApiUrl(this, environmentKey, preferences),
        webAddress = EnvironmentHosts.getWebUrl(this, environmentKey, preferences)
    )

    fun isProduction(): Boolean {
        // True if any single host equals the matching PRODUCTION host, so among these four
        // constants only PRODUCTION matches.
        return apiHost == PRODUCTION.apiHost ||
               socketHost == PRODUCTION.socketHost ||
               webHost == PRODUCTION.webHost
    }

    companion object {
        /**
         * Read once, when the companion object is first initialized.
         */
        val services: List<NetworkEnvironmentConfig> = EnvironmentHosts.getEnvironments()
    }
}
