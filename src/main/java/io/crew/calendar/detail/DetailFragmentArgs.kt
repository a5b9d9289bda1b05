/*
 * Carries the calendarItemId argument for the detail fragment and rebuilds it from a Bundle.
 * equals and hashCode use only calendarItemId, so instances with equal ids compare equal.
 * fromBundle accepts only a bundle holding a non-null string under "calendarItemId".
 */
package io.crew.calendar.detail

import android.os.Bundle
import androidx.navigation.NavArgs

class DetailFragmentArgs constructor(
    val calendarItemId: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailFragmentArgs) {
            return false
        }
        if (calendarItemId != other.calendarItemId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return calendarItemId.hashCode()
    }

    override fun toString(): String {
        return "DetailFragmentArgs(calendarItemId=$calendarItemId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            // Setting the class loader lets the bundle unparcel its contents with this class's
            // loader.
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader
            val __calendarItemId : String?
            if (bundle.containsKey("calendarItemId")) {
                __calendarItemId = bundle.getString("calendarItemId")
                if (__calendarItemId == null) {
                    throw IllegalArgumentException("Argument \"calendarItemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"calendarItemId\" is missing and does not have an android:defaultValue")
            }
            return DetailFragmentArgs(__calendarItemId)
        }
    }
}
