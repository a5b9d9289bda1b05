/*
 * Holds the details a device reports about itself, in the shape Gson reads and writes, with each
 * field under its @SerializedName key and every field optional.
 */
package io.crew.android.models.device

import com.google.gson.annotations.SerializedName

class DeviceRegistration {
    @SerializedName("deviceId")
    var deviceId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("os")
    var os: String? = null

    @SerializedName("deviceType")
    var deviceType: DeviceType? = null

    @SerializedName("userAgent")
    var userAgent: String? = null

    @SerializedName("agentClass")
    var agentClass: AgentClass? = null

    @SerializedName("app")
    var app: App? = null

    @SerializedName("timeZoneName")
    var timeZoneName: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("osVersion")
    var osVersion: String? = null

    @SerializedName("osName")
    var osName: String? = null

    /**
     * Starts as an empty LinkedHashMap, so entries serialize in insertion order; the val stops
     * reassignment from Kotlin, not changes to the map.
     */
    @SerializedName("permissions")
    val permissions: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Gson writes WEB, MOBILE and UNKNOWN as the strings "1", "2" and "0".
     */
    enum class AgentClass(private val value: Int) {
        @SerializedName("1")
        WEB(1),

        @SerializedName("2")
        MOBILE(2),

        @SerializedName("0")
        UNKNOWN(0);

        companion object
    }

    enum class App {
        CREW,
        CREW_LITE
    }

    /**
     * WATCH_OS, MAC_OS and WINDOWS travel as WATCHOS, MACOS and WINDOWS_UWP; UNKNOWN only matches
     * its own name, and any other string reads as null.
     */
    enum class DeviceType {
        @SerializedName("ANDROID")
        ANDROID,

        @SerializedName("IOS")
        IOS,

        @SerializedName("WATCHOS")
        WATCH_OS,

        @SerializedName("MACOS")
        MAC_OS,

        @SerializedName("WINDOWS_UWP")
        WINDOWS,

        @SerializedName("CHROME_BROWSER")
        CHROME_BROWSER,

        @SerializedName("MICROSOFT_BROWSER")
        MICROSOFT_BROWSER,

        @SerializedName("SAFARI_BROWSER")
        SAFARI_BROWSER,

        @SerializedName("WEB")
        WEB,

        UNKNOWN;
    }
}
