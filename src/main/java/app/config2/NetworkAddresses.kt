/*
 * Immutable holder for one environment's API, web and socket addresses, exposed only through
 * getters.
 */
package app.config2

class NetworkAddresses(
    private val apiAddress: String,
    private val webAddress: String,
    private val socketAddress: String) {

    fun getApiAddress(): String {
        return apiAddress
    }

    fun getSocketAddress(): String {
        return socketAddress
    }

    fun getWebAddress(): String {
        return webAddress
    }
}
