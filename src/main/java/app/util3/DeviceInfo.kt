package app.util3

import android.os.Build

/**
 * What the app reports about the phone it runs on, as an object so that callers can be given
 * another one.
 */
open class DeviceInfo {

    /** Maker and model, for example "Google Pixel 7"; the maker is not repeated when the model starts with it. */
    open val phoneModel: String
        get() = if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
        else Build.MANUFACTURER + " " + Build.MODEL

    /** The phone's name as events report it: the same as [phoneModel]. */
    open val deviceName: String
        get() = phoneModel

    /** The Android release, for example "13". */
    open val osVersion: String
        get() = Build.VERSION.RELEASE

    /** Runtime permissions exist from Marshmallow (API 23) on. */
    open fun isMarshmallowOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    companion object {
        private val instance = DeviceInfo()

        fun getInstance(): DeviceInfo = instance
    }
}
