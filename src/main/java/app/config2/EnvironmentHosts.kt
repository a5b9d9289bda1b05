package app.config2

import io.crew.config.NetworkEnvironment

private fun buildEnvironments(): List<NetworkEnvironmentConfig> = buildList {
    NetworkEnvironment.entries.forEach { environment ->
        when (environment) {
            // The backend environment gets one entry per contributor
            NetworkEnvironment.BACKEND -> addAll(
                Contributor.entries.map { contributor ->
                    NetworkEnvironmentConfig(
                        key = "${environment.name}_${contributor.name}",
                        config = NetworkEnvironment.BACKEND.getNetworkAddresses(contributor.name.lowercase()),
                        iApiEnvironment = NetworkEnvironment.BACKEND
                    )
                }
            )

            else -> add(
                NetworkEnvironmentConfig(
                    key = environment.name,
                    config = environment.getNetworkAddresses(),
                    isProduction = environment.isProduction(),
                    iApiEnvironment = environment
                )
            )
        }
    }
}

fun getEnvironments(): List<NetworkEnvironmentConfig> = buildEnvironments()

fun findEnvironment(key: String): NetworkEnvironmentConfig? {
    return NetworkEnvironment.environmentConfigs.find { it.key == key }
}

fun NetworkEnvironment.getApiUrl(contributor: String?, preferences: NetworkPreferences?): String {
    return if (this == NetworkEnvironment.CUSTOM && preferences != null) {
        preferences.customApiAddress
    } else {
        String.format("$apiHost", contributor)
    }
}

fun NetworkEnvironment.getSocketUrl(contributor: String?, preferences: NetworkPreferences?): String {
    return if (this == NetworkEnvironment.CUSTOM && preferences != null) {
        preferences.customSocketAddress
    } else {
        String.format("$socketHost", contributor)
    }
}

fun NetworkEnvironment.getWebUrl(contributor: String?, preferences: NetworkPreferences?): String {
    return if (this == NetworkEnvironment.CUSTOM && preferences != null) {
        preferences.customWebAddress
    } else {
        String.format(webHost + "/v1/iphone/api", contributor)
    }
}
