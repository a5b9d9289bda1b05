/*
 * Turns a search term into address suggestions from the Places autocomplete API, wrapped in an
 * RxJava Single. autocompleteSearch builds one request, biased toward the given bounds and limited
 * to addresses, and the Single sends it through runAutocomplete each time it is subscribed. The
 * task's success listener passes the response to emitPredictions, which maps each prediction to
 * its place id and full text and emits the whole list once. The failure listener passes the
 * exception to emitError, which ends the Single with that error.
 */
@file:JvmName("LocationResolverKt")

package app.location2

import android.util.Log
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import places.AddressSuggestion

internal fun autocompleteSearch(searchTerm: String, latLngBounds: LatLngBounds, placesClient: PlacesClient): Single<List<AddressSuggestion>> {
    val TAG="LocationResolver"
    Log.i(TAG, "Starting autocomplete query for: $searchTerm")

    // Each call makes a fresh token, so every search starts its own autocomplete session.
    val token = AutocompleteSessionToken.newInstance()
    // create our bounds which the predictions will be biased
    val bounds = RectangularBounds.newInstance(
            latLngBounds.southwest,
            latLngBounds.northeast)


    // Use the builder to create a FindAutocompletePredictionsRequest.
    val request = FindAutocompletePredictionsRequest.builder()
             //Call either setLocationBias() OR setLocationRestriction().
            .setLocationBias(bounds)
            .setTypesFilter(listOf(PlaceTypes.ADDRESS))
            .setSessionToken(token)
            .setQuery(searchTerm)
            .build()




   // Single.create defers the network call until subscription, and each subscriber sends the same
   // request again with a new, empty result list.
   return Single.create<List<AddressSuggestion>> { emitter ->
       runAutocomplete(placesClient, request, ArrayList<AddressSuggestion>(), emitter)
   }



}

private fun runAutocomplete(placesClient: PlacesClient, request: FindAutocompletePredictionsRequest, resultList: ArrayList<AddressSuggestion>, emitter: SingleEmitter<List<AddressSuggestion>>) {
    placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> emitPredictions(resultList, emitter, response) }
            .addOnFailureListener { exception -> emitError(emitter, exception) }
}

private fun emitPredictions(resultList: ArrayList<AddressSuggestion>, emitter: SingleEmitter<List<AddressSuggestion>>, response: FindAutocompletePredictionsResponse) {
    val TAG="LocationResolver"
    Log.i(TAG, "Query completed. Received " + response.autocompletePredictions.size + " predictions.")
    for (prediction in response.autocompletePredictions) {
        // Passing null to getFullText returns the text without style spans marking the matched
        // parts.
        resultList.add(AddressSuggestion(prediction.getPlaceId(), prediction.getFullText(null)));
    }
    // Zero predictions still count as success and emit an empty list, not an error.
    emitter.onSuccess(resultList)
}

private fun emitError(emitter: SingleEmitter<List<AddressSuggestion>>, exception: Exception) {
    val TAG="LocationResolver"
    Log.i(TAG, "Error getting autocomplete prediction API call: " + exception.message)
    emitter.onError(exception)
}
