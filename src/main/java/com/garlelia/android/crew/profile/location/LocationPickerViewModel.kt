/*
 * Turns a selected place id into full Place details through the Places SDK and reports the
 * outcome. Construction logs a view event that records whether location permissions are granted.
 * After setLifecycleOwner supplies an owner, the class observes userActionLiveData. A
 * PlaceSelected action shows the wait indicator and fetches the place. Success or failure
 * dismisses the indicator and posts OnPlaceResolved or Idle to viewModelEventLiveData, which the
 * fragment consumes. No actions are handled until an owner is set.
 */
package com.garlelia.android.crew.profile.location

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.analytics.ClientEventTracker
import places.LocationPickerUserAction
import app.places.PlaceSearchState
import app.scope.CrewScope
import app.scope.organizationId
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.permissions.PermissionType
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import permissions.PermissionStatus

class LocationPickerViewModel @Inject constructor(
        private val userActionLiveData: MutableLiveData<LocationPickerUserAction>,
        private val viewModelEventLiveData: MutableLiveData<PlaceSearchState>,
        private val waitHelper: WaitHelper,
        private val placesClient: PlacesClient,
        private val currentUserId: String,
        private val crewScope: CrewScope,
        permissionChecker: PermissionStatus,
        tracker: ClientEventTracker
) : ViewModel(), LifecycleObserver
{
    private val disposables = CompositeDisposable()
    private var lifecycleOwner: LifecycleOwner? = null

    // Only PlaceSelected triggers work; any other action falls through the when and is ignored.
    private val userActionObserver = Observer<LocationPickerUserAction> {
        when(it){
            is LocationPickerUserAction.PlaceSelected -> onPlaceIdSelected(it.placeId)
        }
    }

    init {
        // Logged once per instance, at construction; the flag reflects whether all location
        // permissions are held at that moment.
        val params = mapOf<Any, Any>("auto-detect-enabled" to permissionChecker.hasAllPermissions(PermissionType.LOCATION))
        tracker.trackEventWithParams(
                currentUserId,
                crewScope.organizationId(),
                ClientEventCategory.PROFILE,
                ClientEventName.VIEW_EDIT_LOCATION,
                params
        )
    }

    private fun onPlaceIdSelected(placeId: String){
        fetchPlace(placeId)
    }

    private fun fetchPlace(placeId: String){
        waitHelper.show()
        // Only these fields are requested, so the returned Place carries just this data.
        val fields = listOf(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.ADDRESS_COMPONENTS
        )

        val request = FetchPlaceRequest.builder(placeId, fields)
                .build()
        // Task listeners added without an executor run on the main thread, which the
        // LiveData.value assignments in onPlaceFetched and onFetchFailed need.
        placesClient.fetchPlace(request)
                .addOnSuccessListener { response ->
                    onPlaceFetched(response.place)
                }
                .addOnFailureListener {
                    onFetchFailed()
                }
    }

    private fun onPlaceFetched(place: Place){
        waitHelper.dismiss()
        viewModelEventLiveData.value = PlaceSearchState.OnPlaceResolved(place)
    }

    private fun onFetchFailed(){
        waitHelper.dismiss()
        // Idle serves as the failure signal; the fragment shows it as an unknown error.
        viewModelEventLiveData.value = PlaceSearchState.Idle
    }

    // Detaching from the old owner first means each action reaches userActionObserver through at
    // most one owner registration.
    private fun updateLifecycleOwner(newOwner: LifecycleOwner?, lastOwner: LifecycleOwner?){
        lastOwner?.run {
            lifecycle.removeObserver(this@LocationPickerViewModel)
            userActionLiveData.removeObserver(userActionObserver)
        }
        newOwner?.run {
            lifecycle.addObserver(this@LocationPickerViewModel)
            userActionLiveData.observe(this, userActionObserver)
        }
    }

    fun setLifecycleOwner(newOwner: LifecycleOwner?){
        // The null check reruns the update even when the field is already null. Example: with
        // owner A set, passing null detaches A and stores null. Passing null again does nothing,
        // because both owners are null.
        if(lifecycleOwner != newOwner || newOwner == null){
            updateLifecycleOwner(newOwner, lifecycleOwner)
            lifecycleOwner = newOwner
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
