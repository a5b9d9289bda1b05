package app.image

import app.config2.AppConfig2

/**
 * The server's API address as the app's network setting names it (the environment's host or the
 * custom host), read afresh on each call so a changed setting takes effect.
 */
object ServerConfig {

    val baseUrl: String
        get() = AppConfig2.getInstance().getNetworkPreferences().getNetworkAddresses().getApiAddress()
}
