/*
 * Queries Google Places autocomplete for city predictions and maps them to picker items.
 * findCities builds a cities-only request with a new session token and wraps it in a Single. The
 * Places call starts only when that Single is subscribed, and its success or failure listener
 * completes the emitter. Each prediction becomes an AddressSuggestion, which toPickerItem later
 * turns into a result row.
 */
package location.picker

import android.util.Log
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import places.AddressSuggestion

/**
 * Log tag for all logging in this file.
 */
private const val TAG = "LocationResolver"

/**
 * Async method to find all the city names based on the [query]; emits the list of
 * [AddressSuggestion] predictions.
 * @param placesClient the prebuilt Google Places client
 * @param query the user input city query
 */
fun findCities(
    placesClient: PlacesClient,
    query: String,
): Single<List<AddressSuggestion>> = placesClient.findCity(query)

/**
 * Resolves the [AddressSuggestion] model to [LocationPickerItem.LocationPickerResultViewItem]
 * for the UI.
 */
fun AddressSuggestion.toPickerItem() = toLocationItem()

private fun PlacesClient.findCity(
    query: String
): Single<List<AddressSuggestion>> {
    Log.i(TAG, "Starting autocomplete query for: $query")
    // Created once per findCity call and filled by the success handler, which emits this same
    // list.
    val resultList = arrayListOf<AddressSuggestion>()

    // Create a new token for the autocomplete session.
    val token = AutocompleteSessionToken.newInstance()

    // Use the builder to create a FindAutocompletePredictionsRequest.
    val request = FindAutocompletePredictionsRequest.builder()
        .setTypesFilter(listOf(PlaceTypes.CITIES))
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
    resultList: ArrayList<AddressSuggestion>,
    emitter: SingleEmitter<List<AddressSuggestion>>
) {
    placesClient.findAutocompletePredictions(request)
        .addOnSuccessListener { response ->
            handlePredictionResponse(resultList, emitter, response)
        }
        .addOnFailureListener { exception: Exception ->
            handlePredictionError(emitter, exception)
        }
}

private fun handlePredictionResponse(
    resultList: ArrayList<AddressSuggestion>,
    emitter: SingleEmitter<List<AddressSuggestion>>,
    response: FindAutocompletePredictionsResponse
) {
    Log.i(TAG, "Query completed. Received ${response.autocompletePredictions.size} predictions.")
    for (prediction in response.autocompletePredictions) {
        // Passing null to getFullText returns the text without any highlight styling.
        resultList.add(AddressSuggestion(placeId = prediction.placeId, fullText = prediction.getFullText(null)))
    }
    // An empty prediction list still succeeds and emits an empty list.
    emitter.onSuccess(resultList)
}

private fun handlePredictionError(emitter: SingleEmitter<List<AddressSuggestion>>, exception: Exception) {
    Log.i(TAG, "Error getting autocomplete prediction API call: ${exception.message}")
    // Failures are logged at info level and then reach subscribers through onError.
    emitter.onError(exception)
}

private fun AddressSuggestion.toLocationItem(): LocationPickerItem.LocationPickerResultViewItem {
    // A suggestion without a place id cannot become a row and throws IllegalStateException.
    val placeId = placeId?.toString() ?: throw IllegalStateException("no place id")

    val placeName = fullText.toString()

    return LocationPickerItem.LocationPickerResultViewItem(placeId, placeName)
}
