/*
 * Handles geofence intents queued by GeofenceBroadcastReceiver on a JobIntentService worker
 * thread. An event that has an error is logged and dropped. An enter or exit transition with a
 * valid triggering location asks LocationManager for a location check tagged with the Geofence
 * track type. Any other transition is only logged.
 */
package com.garlelia.android.crew.geofence

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.garlelia.android.crew.util.location.LocationTrackManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import app.location3.LocationManager
import logging.LoggerProvider

class GeofenceTransitionsJobIntentService : JobIntentService() {

    companion object {

        private const val TAG = "GeofenceIntentService"

        public fun enqueue(context: Context, intent: Intent) {
            // Every enqueue passes the same job id, which JobIntentService expects for a single
            // service class.
            enqueueWork(
                context,
                GeofenceTransitionsJobIntentService::class.java,
                573,
                intent
            )
        }
    }

    private val logger = LoggerProvider.LOGGER.get()

    override fun onHandleWork(intent: Intent) {
        // The !! throws if the intent carries no geofencing event.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)!!
        // Handling errors
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.errorCode)
            Log.e(TAG, errorMessage)
            return
        }
        val geofenceTransition = geofencingEvent.geofenceTransition

        // Check if the transition type is of interest
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
            || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT
        ) {

            // Enter and exit are handled alike; neither the transition type nor the triggering
            // geofence ids are passed on.
            val location = geofencingEvent.triggeringLocation!!
            if (LocationManager.isValidLocation(location)) {
                LocationTrackManager.instance.log(
                    "Geofence service",
                    "Geofence triggered with $location"
                )
                LocationManager.instance
                    .requestLocationCheck(LocationTrackManager.LocationTrackType.Geofence)
            } else {
                LocationTrackManager.instance.log("Updating location skip", "Invalid location info")
            }
        } else {
            // Log the error.
            Log.e(TAG, "Unexpected transition $geofenceTransition")
        }
    }
}
