package com.garlelia.android.crew.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * STAND-IN (GUIDE §6) for Google Play services' location service, which a test JVM lacks. The
 * fused client has no cached fix (availability fails) and answers a location request with
 * [deviceLocation]; the geofencing client accepts every request and keeps it in [geofences], with
 * the PendingIntent it was handed. As the device's location service does, a [deviceLocation] set
 * inside a kept geofence the device was not in (or, for a request with an initial ENTER trigger,
 * one added while the device is inside it) sends ENTER through that PendingIntent, and one set
 * outside a geofence the device was in sends EXIT.
 */
@Implements(LocationServices::class)
class LocationServicesStandIn {
    companion object {
        var deviceLocation: Location? = null
            set(value) {
                field = value
                transitions()
            }
        val geofences = mutableListOf<GeofencingRequest>()
        /** Each kept geofence by its request id, with the PendingIntent its transitions go through. */
        private val kept = LinkedHashMap<String, Pair<Geofence, PendingIntent>>()
        /** The request ids of the kept geofences the device is inside. */
        private val inside = mutableSetOf<String>()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = standIn { name, args ->
            when (name) {
                "requestLocationUpdates" -> {
                    val callback = args[1] as LocationCallback
                    Handler(args[2] as Looper).post { callback.onLocationResult(LocationResult.create(listOfNotNull(deviceLocation))) }
                    Tasks.forResult(null)
                }
                else -> Tasks.forException<Any>(IllegalStateException("no Google Play services"))
            }
        }

        @JvmStatic @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = standIn { name, args ->
            if (name == "addGeofences") {
                val request = args[0] as GeofencingRequest
                synchronized(kept) {
                    geofences.add(request)
                    request.geofences.forEach { kept[it.requestId] = it to args[1] as PendingIntent }
                }
                if (request.initialTrigger and GeofencingRequest.INITIAL_TRIGGER_ENTER != 0) transitions()
            }
            if (name == "removeGeofences" && args[0] is List<*>) synchronized(kept) { (args[0] as List<*>).forEach { kept.remove(it); inside.remove(it) } }
            Tasks.forResult(null)
        }

        /** Sends ENTER or EXIT for each kept geofence the device's location has come into or left. */
        private fun transitions() {
            val location = deviceLocation ?: return
            synchronized(kept) {
                for ((id, fence) in kept) {
                    val distance = FloatArray(1)
                    Location.distanceBetween(location.latitude, location.longitude, fence.first.latitude, fence.first.longitude, distance)
                    val now = distance[0] <= fence.first.radius
                    if (now == id in inside) continue
                    if (now) inside.add(id) else inside.remove(id)
                    // the event as Play services sends it: the transition, the fences it concerns (marshalled), and where
                    val parcel = Parcel.obtain().apply { (fence.first as Parcelable).writeToParcel(this, 0) }
                    val event = Intent()
                        .putExtra("com.google.android.location.intent.extra.transition",
                            if (now) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT)
                        .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
                        .putExtra("com.google.android.location.intent.extra.triggering_location", location)
                    parcel.recycle()
                    fence.second.send(RuntimeEnvironment.getApplication(), 0, event)
                }
            }
        }

        private inline fun <reified T> standIn(crossinline answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
                answer(method.name, args ?: emptyArray())
            } as T
    }
}
