/*
 * Backs the coverage screen. It reads the organization id from saved state, exposes agenda items
 * filtered to the current user's assigned shifts, and turns user actions into CoverageEvent values
 * posted on actions. The agenda factory gets its filter during construction. When the view model
 * is cleared, the organization repository stops listening and the factory is disposed.
 * observeMembershipItem checks admin rights once and posts Close for admins.
 */
package io.crew.calendar.coverage

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.CrewError
import app.data.OrganizationRepository
import app.di4.RepositoryContainer
import app.lifecycle.rx.createVersioned
import app.rx3.toLiveData
import com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory
import app.adapters.CalendarViewItem
import io.crew.home.calendar.CalendarViewItem2
import io.crew.home.calendar.toViewItems
import org.joda.time.DateTime
import permission.isOrganizationAdmin

class CoverageViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val permissionFactory: RepositoryContainer,
    private val agendaViewModelFactory: AgendaViewModelFactory,
    private val organizationRepository: OrganizationRepository,
    private val currentUserId: String,
    application: Application): AndroidViewModel(application) {

    private val context = application.applicationContext

    /**
     * Read from the saved "bundle_args" bundle on every access, not cached. It throws if the
     * bundle or its organizationId is missing, so every event builder fails at once without one.
     */
    private val organizationId: String
        get() = savedStateHandle.get<Bundle>("bundle_args")?.getString("organizationId")
            ?: throw IllegalArgumentException("No org id")

    private val items = createVersioned<CrewError>()

    val actions = createVersioned<Any>()

    private val adminStatus = MutableLiveData<Boolean>()

    init {
        // The filter is set during construction, before observeAgendaItems can be called, so the
        // agenda stream starts out filtered to assigned shifts.
        agendaViewModelFactory.setFilter(AgendaViewModelFactory.FilterViewState.SHOW_MY_ASSIGNED_SHIFTS)
    }

    /**
     * Used only for its side effect. Admins get a Close event; non-admins yield Unit and nothing
     * is posted.
     */
    private fun mapAdminStatus(isAdmin: Boolean): Unit {
        if (isAdmin) {
            actions.postValue(CoverageEvent.Close)
        }
        return Unit
    }

    fun postDateSelection(dateTime: DateTime) {
        // Dropping the zone and rebuilding in the default zone keeps the wall-clock time, e.g.
        // 09:00 at UTC+2 becomes 09:00 in the device zone, before millis are taken.
        val event = CoverageEvent.ShiftDateEvent.AssignedShiftDateEvent(organizationId, dateTime.toLocalDateTime().toDateTime().millis)
        actions.postValue(event)
    }

    fun openCalendarItem(calendarItemId: String) {
        val event = CoverageEvent.OpenCalendarItem(organizationId, calendarItemId)
        actions.postValue(event)
    }

    fun observeMembershipItem(): LiveData<Unit> {
        // take(1) uses only the first admin answer, so later permission changes never post Close
        // again.
        return permissionFactory.isOrganizationAdmin(currentUserId, organizationId)
            .take(1)
            .map(::mapAdminStatus)
            .toLiveData()
    }

    fun observeAgendaItems(): LiveData<List<CalendarViewItem2>> {
        return agendaViewModelFactory.agendaItemsObservable().map {
            it.toViewItems(context)
        }.toLiveData()
    }

    override fun onCleared() {
        // Stops the repository and disposes the factory when this ViewModel is cleared.
        organizationRepository.stopListening()
        agendaViewModelFactory.dispose()
        super.onCleared()
    }

    // Posts a date selection for the start of today
    fun postToday() {
        // Midnight of the current day in the default zone, e.g. 14:30 becomes 00:00 that day. It
        // is then converted as in postDateSelection.
        val today = DateTime().withTimeAtStartOfDay()
        postDateSelection(today)
    }
}
