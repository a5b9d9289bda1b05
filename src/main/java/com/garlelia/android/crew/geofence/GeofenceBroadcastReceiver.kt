/*
 * Hands each geofence broadcast straight to GeofenceTransitionsJobIntentService, which processes
 * the intent as queued background work.
 */
package com.garlelia.android.crew.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        GeofenceTransitionsJobIntentService.enqueue(context, intent)
    }
}
