/*
 * Holds the editable fields of a profile form and saves them through ProfileRepository. Once
 * setLifecycleOwner supplies an owner, observers react to shared LiveData: entering edit mode
 * clears the fields, an unblock event saves, a place-picker result fills the location, and
 * visibility changes post a label. saveProfile needs a profile id from the shared profile, and on
 * success it leaves edit mode. Subscriptions are held until the ViewModel is cleared.
 */
package com.garlelia.android.crew.profile

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.profile.state.ActivityResult
import app.data.ProfileRepository
import app.profile.adapter.getVisibilityLabel
import app.rx.addTo
import app.rx3.subscribeSingle
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel
import com.google.android.libraries.places.api.model.Place
import io.crew.android.models.profile.JobSeekingStatus
import location.LocationDraft
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ProfileEditViewModel(
    private val avatarPickerViewModel: AvatarPickerViewModel,
    val editModeLiveData: MutableLiveData<ProfileEditMode>,
    private val userActionLiveData: MutableLiveData<ProfileEvent>,
    val profileEventLiveData: MutableLiveData<ProfileAction>,
    private val userProfileLiveData: MutableLiveData<CompositeProfile?>,
    private val activityResultLiveData: MutableLiveData<ActivityResult>,
   private val profileRepository: ProfileRepository,
    private val resources: Resources
) : ViewModel() {

    private var lifecycleOwner: LifecycleOwner? = null
    private var editing: Boolean = false

    /**
     * The JVM name keeps this setter from clashing with the setEditing function below, which
     * writes the same field.
     */
    @set:JvmName("updateEditing")
    var isEditing
        get() = editing
        set(value) {
            editing = value
        }
    val headlineLiveData: MutableLiveData<String?> = MutableLiveData()
    val nameLiveData: MutableLiveData<String?> = MutableLiveData()
    val titleLiveData: MutableLiveData<String?> = MutableLiveData()
    private val pronounsLiveData: MutableLiveData<String?> = MutableLiveData()
    private val jobSeekingStatusLiveData: MutableLiveData<JobSeekingStatus?> = MutableLiveData()
    val publicProfileLiveData = MutableLiveData<Boolean?>()
    val locationLiveData = MutableLiveData<String?>()
    private val selectedLocationLiveData = MutableLiveData<LocationDraft?>()
    val errorLiveData = MutableLiveData<String?>()

    fun getUserDisplayName(): String? = userProfileLiveData.value?.displayName

    /**
     * removeObservers drops every observer tied to the old owner on each of these four LiveData,
     * so switching owners leaves no duplicate callbacks.
     */
    private fun updateObservers(newLifecycleOwner: LifecycleOwner?, oldOwner: LifecycleOwner?) {
        oldOwner?.let {
            userActionLiveData.removeObservers(it)
            publicProfileLiveData.removeObservers(it)
            activityResultLiveData.removeObservers(it)
            editModeLiveData.removeObservers(it)
        }
        newLifecycleOwner?.let {
            publicProfileLiveData.observe(it) { isPublic ->
                isPublic ?: return@observe

                // Each non-null change posts the matching visibility label, including the false
                // that resetFields sets.
                errorLiveData.postValue(getVisibilityLabel(isPublic, resources))
            }

            userActionLiveData.observe(it, Observer { viewEvent ->
                if (viewEvent is ProfileEvent.UnblockClicked) {
                    saveProfile()
                }
            })

            editModeLiveData.observe(it) { editMode ->
                if (editMode.editMode) {
                    // Only a switch into edit mode clears the form, so the false set after a
                    // successful save does nothing here.
                    resetFields()
                }
            }

            // 1778 is the request code of the place picker
            activityResultLiveData.observe(it) { result ->
                if (result.resultCode == AppCompatActivity.RESULT_OK
                    && result.requestCode == 1778) {
                    result.data?.let { intent -> handlePlaceResult(intent) }
                }
            }
        }

    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        // Passing the same non-null owner again returns early so observers are not registered
        // twice. Passing null detaches from the previous owner.
        if (lifecycleOwner == owner && lifecycleOwner != null) return

        val oldOwner = lifecycleOwner
        lifecycleOwner = owner
        updateObservers(owner, oldOwner)
    }

    fun saveProfile() {
        // The id is the shared profile's displayName, which is the profile id or else the user's
        // profileId. Without one, nothing is saved.
        val profileId = getUserDisplayName() ?: return
        val name = nameLiveData.value
        val headline = headlineLiveData.value
        val company = titleLiveData.value
        val avatarPath = avatarPickerViewModel.displayPath
        val jobSeekingStatus = jobSeekingStatusLiveData.value
        val visibility = publicProfileLiveData.value.toProfileVisibility()
        // The picked LocationDraft is what gets saved, not the text in locationLiveData.
        val location = selectedLocationLiveData.value

        profileRepository.updateJobSeekingProfile(
            profileId = profileId,
            headline = headline,
            // The form's third text field is the profile's url.
            url = company,
            jobSeekingStatus = jobSeekingStatus,
            avatarPublicId = avatarPath,
            profileVisibility = visibility,
            fullName = name,
            location = location
        ).subscribeSingle { response ->
            editModeLiveData.value = ProfileEditMode(false)
            // On success edit mode ends and an empty action is emitted. The subscription is
            // disposed in onCleared.
            profileEventLiveData.value = ProfileAction.Empty
        }.addTo(compositeDisposable)
    }

    private fun resetFields() {
        nameLiveData.value = null
        pronounsLiveData.value = null
        jobSeekingStatusLiveData.value = null
        headlineLiveData.value = null
        // This is false rather than null, so the visibility observer fires and posts the label for
        // false.
        publicProfileLiveData.value = false
        titleLiveData.value = null
        // Location values are left untouched here, so a place picked earlier stays selected.
        avatarPickerViewModel.resetPictureSource()
        editing = false
    }

    /**
     * This is initialized at construction, before any method that adds to it can run.
     */
    private val compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    private fun handlePlaceResult(intent: Intent) {

        // Android 13 added the typed getParcelableExtra, and older versions need the deprecated
        // untyped one. A missing extra ends handling.
        val place = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("place", Place::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Place>("place")
        } ?: return
        val locationDetails = place.toPlaceDetails()
        // A place is kept only when its address has city, administrative area and country, so both
        // location LiveData change together.
        if (locationDetails.address.hasLocationText) {
            locationLiveData.value = locationDetails.address.toLocationText()
            selectedLocationLiveData.value = locationDetails
        }

    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }
}
