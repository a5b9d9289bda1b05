package com.garlelia.android.crew.util.location

import android.util.Log
import com.garlelia.android.crew.objects.LocationTrackEntry
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

/**
 * Keeps a trail of what location tracking did (geofence triggers, skipped updates, check-ins) for
 * the location track screen: each step a [LocationTrackEntry] stored as JSON, oldest first.
 */
class LocationTrackManager private constructor() {

    /**
     * Why a location check ran; its name is sent as the update reason.
     */
    enum class LocationTrackType {
        Geofence,
        PushNotification
    }

    /**
     * Told when the stored tracks change.
     */
    interface LocationTrackListener {
        fun onTracksChanged() {}
    }

    private val gson = Gson()
    private val timestampFormat = SimpleDateFormat("MM/dd HH:mm:ss", Locale.US)
    private val tracks = ArrayDeque<String>()

    @Volatile
    private var listener: LocationTrackListener? = null

    fun log(title: String, message: String) {
        Log.d(title, message)
        synchronized(tracks) {
            tracks.addLast(gson.toJson(LocationTrackEntry(title, message, timestampFormat.format(Date()))))
            // Only the newest entries are kept.
            if (tracks.size > MAX_ENTRIES) {
                tracks.removeFirst()
            }
        }
        listener?.onTracksChanged()
    }

    /**
     * The stored entries, oldest first, joined by "-".
     */
    fun getTracks(): String = synchronized(tracks) { tracks.joinToString(SEPARATOR) }

    fun clearTracks() {
        synchronized(tracks) { tracks.clear() }
        listener?.onTracksChanged()
    }

    /**
     * On logout the signed-out user's tracks are dropped.
     */
    fun clear() = clearTracks()

    fun setListener(listener: LocationTrackListener?) {
        this.listener = listener
    }

    companion object {
        private const val MAX_ENTRIES = 200
        private const val SEPARATOR = "-"

        @JvmStatic
        val instance = LocationTrackManager()
    }
}
