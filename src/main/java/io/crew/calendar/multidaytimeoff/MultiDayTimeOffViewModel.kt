/*
 * Builds the time-off list for one organization on one date. Approved TIME_OFF calendar items that
 * span the date are joined with their creators' user records and memberships to make Member rows,
 * and a Header row with the count is added. The organization id and date are read from the
 * "bundle_args" Bundle in the SavedStateHandle on every access, so memberItems throws if either is
 * missing. openCalendarItem posts navigation events, and onCleared stops the listeners of all
 * three repositories.
 */
package io.crew.calendar.multidaytimeoff

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.CrewError
import app.avatar.userAvatar
import app.calendar.isApprovedTimeOff
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.calendaritems.CalendarItemType
import app.calendar.endMillis
import app.calendar.startMillis
import app.model.fullNameOrEmpty
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.data.CalendarItemRepository
import app.data.UserRepository
import app.data.CompositeMembershipRepository
import com.garlelia.android.crew.R
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx3.debounce
import app.rx3.toLiveData
import app.util3.DateTimeHelper
import java.util.ArrayList

class MultiDayTimeOffViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val calendarItemRepository: CalendarItemRepository,
    private val userRepository: UserRepository,
    private val compositeOrganizationMembershipRepository: CompositeMembershipRepository,
    private val currentUserId: String,
    application: Application
) : AndroidViewModel(application) {

    private val resources: Resources = application.resources

    private val members = createVersioned<CrewError>()
    /**
     * Receives an OpenCalendarItem each time openCalendarItem is called.
     */
    val openCalendarItemEvents = createVersioned<Any>()
    private val loading = MutableLiveData<Boolean>()

    /**
     * Every call builds a new pipeline, and organizationId and dateTime are read when it is built
     * and while items are filtered.
     */
    fun memberItems(): LiveData<List<ListItem>> =
        calendarItemRepository
            .getItemsByOrganizationAndType(organizationId, CalendarItemType.TIME_OFF)
            .filterNonNull()
            .toObservable()
            .map { calendarItems ->
                // Filter on approved TIME OFF at the selected date
                calendarItems.filter {
                    val startMillis = it.startMillis
                    val endMillis = it.endMillis
                    val millis = dateTime.millis
                    // Both ends are inclusive, so an item spanning 1000 to 5000 ms is kept for a
                    // date at exactly 5000 ms.
                    it.isApprovedTimeOff && startMillis <= millis && millis <= endMillis
                }
            }.switchMap { calendarItems ->
                val userIds = calendarItems
                    .mapNotNull { it.createdById?.id }
                    .toSet()
                // combineLatest emits only after both users and memberships have emitted, and
                // again whenever either changes. switchMap drops this combination when the
                // calendar items change.
                Observable.combineLatest(
                    userRepository
                        .getUsersByIdsLive(userIds)
                        .filterNonNull()
            .toObservable()
                        .map { it.associateBy { user -> user.id } },
                    compositeOrganizationMembershipRepository.observeByOrganizationId(organizationId)
                        .filterNonNull()
                        .toObservable()
                        .debounce()
                        .map { it.associateBy { membership -> membership.roleName } }
                ) { usersById, membershipsByUserId ->
                    // List of users
                    val memberList = ArrayList<ListItem>(calendarItems.size)
                    // There is one Member per calendar item, in calendar-item order. A creator
                    // with no user record gets the unknown-user string, and one with no membership
                    // gets an empty job description.
                    calendarItems.forEach { calendarItem ->
                        val user = usersById[calendarItem.createdById?.id]
                        val membership = membershipsByUserId[calendarItem.createdById?.id]
                        // Name or unknown user
                        val name = user?.fullNameOrEmpty
                            ?: resources.getString(R.string.unknown_user)
                        // Job description or empty
                        val jobDescription = membership?.profile?.companyTitle ?: ""
                        // Profile picture
                        val avatar = user?.userAvatar()
                        // The row carries the calendar item id, so a tap can open that exact item
                        // through openCalendarItem.
                        memberList.add(ListItem.Member(calendarItem.id, name, jobDescription, avatar))
                    }
                    memberList
                }.map { memberList ->
                    // Header
                    val titleDate = DateTimeHelper.formatShortCalendarItemDate(dateTime, dateTime.zone)
                    // This counts rows, that is calendar items, so one user with two matching
                    // items adds 2.
                    val totalEmployees = memberList.size
                    // The same count fills both format arguments, e.g. 3 rows gives (3, 3).
                    val headerDescription = resources.getString(
                        R.string.n_employees_have_time_off,
                        totalEmployees,
                        totalEmployees
                    )
                    val title = resources.getString(R.string.time_off)
                    // The header is added after the members, and the adapter's SortedList decides
                    // where it is shown.
                    val header = ListItem.Header(title, titleDate, headerDescription)
                    // Append to members
                    memberList + listOf(header)
                }
            }.toLiveData()

    /**
     * The stored string is parsed in UTC, so the filter above and the header date use UTC. A
     * missing bundle or key throws IllegalArgumentException.
     */
    private val dateTime: DateTime
        get() {
            return savedStateHandle.get<Bundle>("bundle_args")?.getString("dateTimeUtcString")
                ?.let { DateTime(it, DateTimeZone.UTC).toDateTime() }
                ?: throw IllegalArgumentException("No dateTime")
        }

    /**
     * Like dateTime, this is read from the bundle on each access and throws if the key is absent.
     */
    private val organizationId: String
        get() = savedStateHandle.get<Bundle>("bundle_args")?.getString("organizationId")
            ?: throw IllegalArgumentException("No org id")

    /**
     * The organization id comes from the saved arguments, so only the calendar item id has to be
     * passed in.
     */
    fun openCalendarItem(calendarItemId: String) {
        // Set destination
        val destination = OpenCalendarItem(organizationId, calendarItemId)
        // Post an event
        openCalendarItemEvents.postValue(destination)
    }

    /**
     * Stops all three repositories' listeners before the base class clears the model.
     */
    override fun onCleared() {
        calendarItemRepository.stopListening()
        userRepository.stopListening()
        compositeOrganizationMembershipRepository.stopListening()
        super.onCleared()
    }
}
