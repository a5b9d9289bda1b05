package location.picker

import android.util.Log
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import places.CalendarFilterKt

private const val TAG = "LocationResolver"

/**
 * Async method to find all the city names based on the [query]; emits the list of
 * [CalendarFilterKt] predictions.
 * @param placesClient the prebuilt Google Places client
 * @param query the user input city query
 */
fun findCities(
    placesClient: PlacesClient,
    query: String,
): Single<List<CalendarFilterKt>> = placesClient.findCity(query)

/**
 * Resolves the [CalendarFilterKt] model to [LocationPickerItem.LocationPickerResultViewItem]
 * for the UI.
 */
fun CalendarFilterKt.toPickerItem() = toLocationItem()

private fun PlacesClient.findCity(
    query: String
): Single<List<CalendarFilterKt>> {
    Log.i(TAG, "Starting autocomplete query for: $query")
    // Filled by handlePredictionResponse and emitted as is; a new list is made for each findCity
    // call.
    val resultList = arrayListOf<CalendarFilterKt>()

    // Create a new token for the autocomplete session.
    val token = AutocompleteSessionToken.newInstance()

    // Use the builder to create a FindAutocompletePredictionsRequest.
    val request = FindAutocompletePredictionsRequest.builder()
        .setTypeFilter(TypeFilter.CITIES)
        .setSessionToken(token)
        .setQuery(query)
        .build()

    return Single.create { emitter ->
        startPredictionRequest(this, request, resultList, emitter)
    }
}

private fun startPredictionRequest(
    placesClient: PlacesClient,
    request: FindAutocompletePredictionsRequest,
    resultList: ArrayList<CalendarFilterKt>,
    emitter: SingleEmitter<List<CalendarFilterKt>>
) {
    // A Places task completes once, so exactly one of these listeners reaches the emitter.
    placesClient.findAutocompletePredictions(request)
        .addOnSuccessListener { response ->
            handlePredictionResponse(resultList, emitter, response)
        }
        .addOnFailureListener { exception: Exception ->
            handlePredictionError(emitter, exception)
        }
}

private fun handlePredictionResponse(
    resultList: ArrayList<CalendarFilterKt>,
    emitter: SingleEmitter<List<CalendarFilterKt>>,
    response: FindAutocompletePredictionsResponse
) {
    Log.i(TAG, "Query completed. Received ${response.autocompletePredictions.size} predictions.")
    for (prediction in response.autocompletePredictions) {
        // Passing null gets the full prediction text without styling of the matched parts.
        resultList.add(CalendarFilterKt(placeId = prediction.placeId, fullText = prediction.getFullText(null)))
    }
    // The list is emitted even when empty, so a query with no predictions is a success, not an
    // error.
    emitter.onSuccess(resultList)
}

private fun handlePredictionError(emitter: SingleEmitter<List<CalendarFilterKt>>, exception: Exception) {
    Log.i(TAG, "Error getting autocomplete prediction API call: ${exception.message}")
    // Places failures reach the subscriber as errors after being logged.
    emitter.onError(exception)
}

private fun CalendarFilterKt.toLocationItem(): LocationPickerItem.LocationPickerResultViewItem {
    // A prediction without a place id cannot become a picker item, so this throws instead of
    // emitting an item with no id.
    val placeId = placeId?.toString() ?: throw IllegalStateException("no place id")

    val placeName = fullText.toString()

    return LocationPickerItem.LocationPickerResultViewItem(placeId, placeName)
}
