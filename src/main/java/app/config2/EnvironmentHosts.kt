/*
 * Lists the selectable network environments and resolves API, socket and web URLs for one of them.
 * buildEnvironments expands the backend environment into one entry per Contributor and adds one
 * entry for each other environment. Each URL getter returns the custom address from
 * NetworkPreferences for CUSTOM when preferences are given. Otherwise it formats the environment's
 * host template with the contributor.
 */
package app.config2

import io.crew.config.NetworkEnvironment

object EnvironmentHosts {

private fun buildEnvironments(): List<NetworkEnvironmentConfig> = buildList {
    NetworkEnvironment.entries.forEach { environment ->
        when (environment) {
            // The backend environment gets one entry per contributor
            NetworkEnvironment.BACKEND -> addAll(
                Contributor.entries.map { contributor ->
                    NetworkEnvironmentConfig(
                        key = "${environment.name}_${contributor.name}",
                        networkAddresses = NetworkEnvironment.BACKEND.getNetworkAddresses(contributor.name.lowercase()),
                        environment = NetworkEnvironment.BACKEND
                    )
                }
            )

            else -> add(
                NetworkEnvironmentConfig(
                    key = environment.name,
                    networkAddresses = environment.getNetworkAddresses(),
                    environment = environment
                )
            )
        }
    }
}

/**
 * Builds a new list on each call.
 */
fun getEnvironments(): List<NetworkEnvironmentConfig> = buildEnvironments()

fun findEnvironment(key: String): NetworkEnvironmentConfig? {
    // Searches NetworkEnvironment.services, not the list built above, and returns the first key
    // match or null.
    return NetworkEnvironment.services.find { it.getKey() == key }
}

fun getApiUrl(environment: NetworkEnvironment, contributor: String?, preferences: NetworkPreferences?): String {
    return if (environment == NetworkEnvironment.CUSTOM && preferences != null) {
        preferences.getCustomApiAddress()
    } else {
        // With CUSTOM but null preferences, CUSTOM's own apiHost template is formatted instead.
        String.format(environment.apiHost, contributor)
    }
}

fun getSocketUrl(environment: NetworkEnvironment, contributor: String?, preferences: NetworkPreferences?): String {
    return if (environment == NetworkEnvironment.CUSTOM && preferences != null) {
        preferences.getCustomSocketAddress()
    } else {
        String.format(environment.socketHost, contributor)
    }
}

fun getWebUrl(environment: NetworkEnvironment, contributor: String?, preferences: NetworkPreferences?): String {
    return if (environment == NetworkEnvironment.CUSTOM && preferences != null) {
        preferences.getCustomWebAddress()
    } else {
        // The path is appended before formatting, so it becomes part of the template.
        String.format(environment.webHost + "/v1/iphone/api", contributor)
    }
}
}
