/*
 * Holds the shift-request screen's state. It picks the item source from whichever id it was given,
 * exposes streams for navigation, errors, dialogs and events, and stops the repositories'
 * listening when cleared. Instances come from the companion factory, which feeds the navigation
 * args into an AssistedFactory.
 */
package io.crew.calendar.shiftrequest

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import api.CrewError
import app.data.CalendarItemRepository
import app.data.JobRepository
import app.data.LocationLiveData
import app.data.OrganizationRepository
import app.dialog.DialogConfig
import app.di4.RepositoryContainer
import app.listdiff.ObservableStore
import app.lifecycle.rx.createVersioned
import app.model.User
import app.rx3.toLiveData
import calendar.CalendarItemAction

class ShiftRequestViewModel(
    private val calendarItemId: String?,
    val organizationId: String?,
    val currentUserId: String,
    val calendarItemRepository: CalendarItemRepository,
    val locationRepository: LocationLiveData,
    val jobsRepository: JobRepository,
    val organizationRepository: OrganizationRepository,
    val permissionFactory: RepositoryContainer,
    val userCache: ObservableStore<User>,
    application: Application
)  : AndroidViewModel(application) {
    /**
     * Takes only the two ids; everything else the constructor needs is left to the implementation.
     */
    interface AssistedFactory {
        fun create(
            calendarItemId: String?,
            organizationId: String?
        ): ShiftRequestViewModel
    }

    val navDirections = createVersioned<NavDirections>()
    /**
     * Holds no value until first set.
     */
    val loading = MutableLiveData<Boolean>()
    val viewState = createVersioned<CrewError>()
    val dialog = createVersioned<DialogConfig<CalendarItemAction>>()
    val events = createVersioned<Any>()
    /**
     * Chosen once, during construction. calendarItemId wins when it is non-empty, so ids "c1" and
     * "o1" load calendar items, while "" and "o1" load the organization's items.
     */
    val items: LiveData<out List<ShiftRequestViewItem>> = when {
        !calendarItemId.isNullOrEmpty() -> calendarItemViewItems(calendarItemId)
        !organizationId.isNullOrEmpty() -> organizationViewItems(organizationId)
        else -> {
            // Reached when both ids are null or empty, so the model cannot be built at all.
            throw IllegalStateException("Both calendarItemId and organizationId are null")
        }
    }.toLiveData()

    companion object Factory {
        fun createFactory(
            assistedFactory: AssistedFactory,
            args: ShiftRequestFragmentArgs
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is not consulted. The result is always a new ShiftRequestViewModel
                 * for the args' ids, cast to T.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    assistedFactory.create(args.calendarItemId, args.organizationId) as T
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the repositories' live updates when this model is destroyed.
        calendarItemRepository.stopListening()
        locationRepository.stopListening()
        organizationRepository.stopListening()
        jobsRepository.stopListening()
    }

    /**
     * Computed on each access from the application, not from an activity.
     */
    val context: Context get() = getApplication<Application>().applicationContext
}
