/*
 * Extension property that resolves the web host of the currently selected network environment on
 * every read.
 */
package app.config2

val AppConfig2.webHost: String
    get() = getNetworkPreferences().getEnvironmentConfig().getEnvironment().webHost
