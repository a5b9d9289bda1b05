package com.garlelia.android.crew.geofence

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.GeofenceStatusCodes

/**
 * Turns a geofencing error code, or the exception of a failed geofencing task, into a message for
 * the log.
 */
object GeofenceErrorMessages {

    fun getErrorString(context: Context, errorCode: Int): String =
        GeofenceStatusCodes.getStatusCodeString(errorCode)

    fun getErrorMessage(context: Context, exception: Exception?): String =
        if (exception is ApiException) {
            getErrorString(context, exception.statusCode)
        } else {
            "Unknown geofence error: ${exception?.message}"
        }
}
