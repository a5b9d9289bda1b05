package com.garlelia.android.crew.util.location

import android.util.Log
import java.util.Collections

/**
 * Keeps a short in-memory trail of what location tracking did (geofence triggers, skipped
 * updates, check-ins), each entry with the time and the place it came from. Cleared on logout.
 */
class LocationTrackManager private constructor() {

    /**
     * Why a location check ran; its name is sent as the update reason.
     */
    enum class LocationTrackType {
        Geofence,
        PushNotification
    }

    private class Entry(val time: Long, val tag: String, val message: String)

    private val entries = Collections.synchronizedList(mutableListOf<Entry>())

    fun log(tag: String, message: String) {
        Log.d(tag, message)
        synchronized(entries) {
            entries.add(Entry(System.currentTimeMillis(), tag, message))
            // Only the newest entries are kept.
            if (entries.size > MAX_ENTRIES) {
                entries.removeAt(0)
            }
        }
    }

    fun clear() {
        entries.clear()
    }

    companion object {
        private const val MAX_ENTRIES = 200

        @JvmStatic
        val instance = LocationTrackManager()
    }
}
