package com.garlelia.android.crew.geofence

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.CircularBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.google.android.libraries.places.api.net.SearchNearbyResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * STAND-IN (GUIDE §6) for the places service that Google Play services' places client reaches, which a test JVM lacks.
 * The client Places.createClient hands the app answers the three calls the app's place picker makes, from the places the
 * stand-in server holds (its /places, the map's data a run or test seeds): findAutocompletePredictions the places whose
 * name or address holds the typed words (full text "name, address"), fetchPlace a place's id, name, address and
 * coordinates, searchNearby the places within the asked circle (the app centres it on the device's location, the
 * location stand-in's), nearest first. Each answers on a worker thread, its listeners on the main thread, as the
 * library's do; any other call fails. The service's address is [service] (InstalledApplication sets it).
 */
@Implements(Places::class)
class PlacesStandIn {
    companion object {
        /** The places service: the stand-in server's base URL. */
        @JvmStatic var service: String? = null
        private var initialized = false

        @JvmStatic @Implementation
        fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String?) { initialized = true }

        @JvmStatic @Implementation
        fun isInitialized(): Boolean = initialized

        @JvmStatic @Implementation
        fun createClient(context: Context): PlacesClient =
            Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { client, method, args ->
                when (method.name) {
                    "findAutocompletePredictions" -> ask(mapOf("query" to (args[0] as FindAutocompletePredictionsRequest).query)) { found ->
                        FindAutocompletePredictionsResponse.newInstance(places(found).map {
                            AutocompletePrediction.builder(it.id!!).setFullText("${it.displayName}, ${it.formattedAddress}")
                                .setPrimaryText(it.displayName!!).setSecondaryText(it.formattedAddress!!).build()
                        })
                    }
                    "fetchPlace" -> ask(emptyMap(), "/" + (args[0] as FetchPlaceRequest).placeId) { FetchPlaceResponse.newInstance(place(JSONObject(it))) }
                    "searchNearby" -> {
                        val circle = (args[0] as SearchNearbyRequest).locationRestriction as CircularBounds
                        ask(mapOf("latitude" to circle.center.latitude.toString(), "longitude" to circle.center.longitude.toString(),
                            "radius" to circle.radius.toString())) { SearchNearbyResponse.newInstance(places(it)) }
                    }
                    "hashCode" -> System.identityHashCode(client)
                    "equals" -> client === args[0]
                    "toString" -> "PlacesStandIn client"
                    else -> Tasks.forException<Any>(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED)))
                }
            } as PlacesClient

        /** GET /places[path]?query of the places service on a worker thread; [answer] turns its body into the call's response. */
        private fun <T> ask(query: Map<String, String?>, path: String = "", answer: (String) -> T): Task<T> {
            val result = TaskCompletionSource<T>()
            Thread {
                try {
                    val url = (service + "/places" + path).toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body!!.string()
                        if (response.isSuccessful) result.setResult(answer(body))
                        else result.setException(ApiException(Status(CommonStatusCodes.ERROR, body)))
                    }
                } catch (e: Exception) {
                    result.setException(ApiException(Status(CommonStatusCodes.NETWORK_ERROR, e.toString())))
                }
            }.start()
            return result.task
        }

        private fun places(json: String): List<Place> = JSONArray(json).let { list -> (0 until list.length()).map { place(list.getJSONObject(it)) } }

        private fun place(json: JSONObject): Place = Place.builder()
            .setId(json.getString("id"))
            .setDisplayName(json.getString("name"))
            .setFormattedAddress(json.getString("address"))
            .setLocation(LatLng(json.getDouble("latitude"), json.getDouble("longitude")))
            .build()
    }
}

/**
 * STAND-IN for the device's Google Play services as the app's check (GooglePlayServiceHelper) asks about them: present
 * (the places client they carry is PlacesStandIn's).
 */
@Implements(GoogleApiAvailability::class)
class GoogleApiAvailabilityStandIn {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
