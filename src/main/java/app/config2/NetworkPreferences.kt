/*
 * Stores which network environment is selected, along with any custom addresses, in the
 * "network_preferences" file. Construction validates the stored selection against
 * EnvironmentHosts. On any failure it saves the default selection and rethrows, so the next
 * construction starts from the default. getEnvironmentConfig resolves the selected name on each
 * call. The name CUSTOM is built from the stored custom addresses, and any other name is looked up
 * in EnvironmentHosts. getNetworkAddresses and getCloudinaryConfig both derive from that result,
 * so a saveEnvironment call takes effect on the next read.
 */
package app.config2

import com.garlelia.android.crew.R
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import io.crew.config.NetworkEnvironment

class NetworkPreferences (
    private val context: Context
    ){
    /**
     * Read from a string resource. Used when no environment is saved and as the reset value after
     * a failed validation.
     */
    private val defaultEnvironment: String = context.getString(R.string.default_network_environment)
    private val preferencesName = "network_preferences"


    init {
        validateEnvironment()
    }

    fun getCustomApiAddress(): String {
        // Uses the stored custom value, or CUSTOM's apiHost when none is stored. Throws if the
        // result is empty.
        val address = getStringOrDefault(
            customApiKey,
            NetworkEnvironment.CUSTOM.apiHost
        )

        if (TextUtils.isEmpty(address)) {
            throw IllegalArgumentException("Custom api address is null/empty!")
        }

        return address
    }

    fun getCustomSocketAddress(): String {
        // Same pattern as the API address, falling back to CUSTOM's socketHost.
        val address = getStringOrDefault(
            customSocketKey,
            NetworkEnvironment.CUSTOM.socketHost
        )

        if (TextUtils.isEmpty(address)) {
            throw IllegalArgumentException("Custom socket address is null/empty!")
        }

        return address
    }

    fun getCustomWebAddress(): String {
        // Same pattern, falling back to CUSTOM's webHost.
        var address = getStringOrDefault(
            customWebKey,
            NetworkEnvironment.CUSTOM.webHost
        )

        if (TextUtils.isEmpty(address)) {
            throw IllegalArgumentException("Custom web address is null/empty!")
        }

        return address
    }

    fun getEnvironmentConfig(): NetworkEnvironmentConfig {
        val selectedEnv = getSelectedEnvironment()

        val customEnv = NetworkEnvironment.CUSTOM
        // Matched by enum name. For example, a saved "CUSTOM" takes this branch, and any other
        // name goes to EnvironmentHosts.
        if(customEnv.name == selectedEnv) {
            val addresses = customEnv.getNetworkAddresses(null, this)
            return NetworkEnvironmentConfig(
                selectedEnv,
                addresses,
                false,
                customEnv
            )
        }

        // An unknown name throws rather than falling back to the default.
        return EnvironmentHosts.findEnvironment(selectedEnv)
            ?: throw IllegalStateException("Environment option not found: $selectedEnv")
    }

    fun getNetworkAddresses() : NetworkAddresses {
        return getEnvironmentConfig().getNetworkAddresses()
    }

    /**
     * Images and documents are served under the web address of the selected environment.
     */
    fun getCloudinaryConfig(): CloudinaryConfig {
        return CloudinaryConfig(getNetworkAddresses().getWebAddress())
    }

    fun saveEnvironment(key: String){
        val prefs = getPreferences()
        val editor = prefs.edit()
        editor.putString(environmentKey, key)
        // Committed synchronously, so validateEnvironment has saved the default before it
        // rethrows.
        editor.commit()
    }

    private fun getStringOrDefault(key: String, defaultVal: String): String {
        val prefs = getPreferences()
        val address = prefs.getString(key, defaultVal)
        // The elvis keeps the platform-typed result non-null.
        return address ?: defaultVal
    }

    fun getSelectedEnvironment(): String {
        return getStringOrDefault(environmentKey, defaultEnvironment)
    }

    /**
     * The selection must exist in EnvironmentHosts and have non-empty API, socket and web
     * addresses. Anything else is an error.
     */
    private fun validateEnvironment() {
        val selectedEnv = getSelectedEnvironment()

        try {
            val env = EnvironmentHosts.findEnvironment(selectedEnv)
                ?: throw IllegalStateException("Current network configuration is not found/valid")

            val network = env.getNetworkAddresses()

            // check each item in config to ensure valid
            val emptyCheck = TextUtils.isEmpty(network.getApiAddress())
            val emptySocketCheck = TextUtils.isEmpty(network.getSocketAddress())
            val emptyWebCheck = TextUtils.isEmpty(network.getWebAddress())

            if (emptyCheck || emptySocketCheck || emptyWebCheck) {
                throw IllegalArgumentException("network environment config is invalid")
            }
        } catch (e: Exception) {
            // fall back to the default environment before rethrowing
            saveEnvironment(defaultEnvironment)
            // The exception escapes the init block, so the NetworkPreferences constructor, and
            // AppConfig2's with it, fails.
            throw e
        }
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }


    companion object {
        private val environmentKey = "networkEnvironment"
        private val customSocketKey = "custom_socket"
        private val customApiKey = "custom_api"
        private val customWebKey = "custom_web"
    }
}
