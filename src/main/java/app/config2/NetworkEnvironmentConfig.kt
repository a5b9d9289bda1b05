/*
 * Bundles an environment's key, its NetworkAddresses and its NetworkEnvironment value.
 * NetworkPreferences builds one for the custom environment.
 */
package app.config2

import io.crew.config.NetworkEnvironment

class NetworkEnvironmentConfig(
    private val key: String,
    private val networkAddresses: NetworkAddresses,
    private val isCustom: Boolean = false,
    private val environment: NetworkEnvironment) {
    
    fun getEnvironment(): NetworkEnvironment {
        return environment
    }

    fun getKey(): String {
        return key
    }

    fun getNetworkAddresses(): NetworkAddresses {
        return networkAddresses
    }
}
