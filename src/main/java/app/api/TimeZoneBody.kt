/*
 * Holds an optional time zone name; LocaleWrapper nests it under a "locale" key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class TimeZoneBody(@SerializedName("timeZoneName") private val timeZoneName: String? = null) {

  class LocaleWrapper(@SerializedName("locale") private val locale: TimeZoneBody)
}
