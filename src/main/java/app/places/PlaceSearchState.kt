/*
 * A place search is either Idle or holds its resolved Place.
 */
package app.places

import com.google.android.libraries.places.api.model.Place

sealed class PlaceSearchState {

    data class OnPlaceResolved(val place: Place) : PlaceSearchState()

    object Idle : PlaceSearchState()
}
