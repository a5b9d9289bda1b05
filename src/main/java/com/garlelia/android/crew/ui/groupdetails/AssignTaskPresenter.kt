/*
 * Drives the location detail screen through its SearchAdapter view. start() registers the
 * admin-status and time-zone listeners, then subscribes to the group, its on-site members and the
 * location. Each stream is delivered on the main thread and kept in one CompositeDisposable, which
 * destroy() clears. The group name and location record are cached from those streams, so the
 * rename dialog and the radius picker start from the latest values. Every write action goes
 * through runApiCall, which sends success, a returned error or a thrown error to the view. Member
 * rows reach MembersAdapter once it has attached itself through membersAdapter.
 */
package com.garlelia.android.crew.ui.groupdetails

import android.os.Bundle
import app.adminstatus.AdminStatusMonitor
import app.data.ConversationRepository
import app.data.GroupMetadataDataSource
import app.data.GroupRepository
import app.data.LocationLiveData
import app.data.UserRepository
import app.entity.metadata.GroupMetadata
import app.entity.metadata.isOnSite
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.model.User
import api.ApiResult
import api.CrewError
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.HelpContentNetworkApi
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import helpcontent.HelpContentLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import location.LocationRecord
import org.joda.time.DateTimeZone
import places.RadiusOptions

/**
 * Presenter of the location detail screen ([SearchAdapter]): it loads the group (its name), the
 * location (address, map and halo radius) and the members on site, and runs the screen's actions:
 * editing the location and its radius, renaming and deleting the group, clearing the message
 * history and showing the help content. Rename and delete are offered to organization admins.
 *
 * The repositories are injected by the app component when the presenter is made.
 */
class AssignTaskPresenter(
    private val view: SearchAdapter,
    private val helpContentApi: HelpContentNetworkApi,
    private val adminStatusMonitor: AdminStatusMonitor,
    private val conversationId: String?,
    private val groupId: String?,
    private val organizationId: String,
    private val locationId: String
) {

    /**
     * The five repositories below are filled by the inject call in init, which runs while the
     * presenter is being constructed, so they are set before start() or any action reads them.
     */
    @Inject
    lateinit var groupRepository: GroupRepository

    @Inject
    lateinit var locationRepository: LocationLiveData

    @Inject
    lateinit var conversationRepository: ConversationRepository

    @Inject
    lateinit var groupMetadataRepository: GroupMetadataDataSource

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Every subscription from start() and runApiCall is added here. destroy() clears it, which
     * disposes them so no late result reaches the view; the container stays usable for later adds.
     */
    private val disposables = CompositeDisposable()

    /** Set by [MembersAdapter.attach]; receives the members on site. */
    internal var membersAdapter: MembersAdapter? = null

    private var groupName: String? = null
    /**
     * The last location record shown. onRadiusConfigurationChanged reads its radius to preselect
     * the picker; it is null until the first record arrives.
     */
    private var location: LocationRecord? = null
    private var menuAdded = false

    init {
        Application.getInstance().component.inject(this)
    }

    /**
     * The listeners are registered before adminStatusMonitor.start(), so they are in place when
     * the monitor begins reporting admin status and the time zone.
     */
    fun start() {
        adminStatusMonitor.setAdminStatusListener(object : AdminStatusMonitor.AdminStatusListener {
            override fun showLegacyAdmin() = Unit

            override fun showFeatureAllowed() = Unit

            override fun hideFeatureAllowed() = Unit

            override fun hideLegacyAdmin() = Unit

            // Admins get the group menu only when a group id was given; an admin of a bare
            // conversation gets the conversation menu. Because addMenu acts once, whichever of
            // showAdmin and hideAdmin arrives first fixes the menu for the screen's life.
            override fun showAdmin() = addMenu(groupId != null)

            override fun hideAdmin() = addMenu(false)
        })
        // Arrival times are shown in the organization's time zone once it is known.
        adminStatusMonitor.setTimeZoneListener(object : AdminStatusMonitor.TimeZoneListener {
            override fun setTimeZone(timeZone: DateTimeZone?) {
                // A null zone is ignored, so the view keeps the zone it already had.
                timeZone?.let { view.onDeviceTimeZoneChanged(it) }
            }
        })
        adminStatusMonitor.start()

        // Without a group id, no group title is ever set and the members section is hidden. The
        // location is still loaded below.
        if (groupId != null) {
            disposables.add(
                groupRepository.getGroupById(groupId).filterNonNull().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ group ->
                        groupName = group.name
                        view.showTitle(group.name)
                    }, view::showErrorOf)
            )
            disposables.add(
                observeMembersOnSite(groupId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::showMembers, view::showErrorOf)
            )
        } else {
            view.hideMembers()
        }

        disposables.add(
            locationRepository.getLocation(locationId).filterNonNull().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showLocation, view::showErrorOf)
        )
    }

    /**
     * Clearing the subscriptions first stops further callbacks into the view. The adapter
     * reference is then dropped so the presenter no longer holds it.
     */
    fun destroy() {
        disposables.clear()
        adminStatusMonitor.stop()
        membersAdapter = null
    }

    fun onCrewQuestionClicked() {
        helpContentApi.fetchHelpContent(object : HelpContentNetworkApi.HelpContentCallback {
            override fun onError(error: CrewError) {
                view.showNotification(R.string.help_content_load_error, NotificationIconType.ERROR)
            }

            override fun onSuccess(contentLoader: HelpContentLoader) {
                // A successful fetch that has no group help content is reported the same way as a
                // failed fetch.
                val content = contentLoader.groupHelp
                if (content == null) {
                    view.showNotification(R.string.help_content_load_error, NotificationIconType.ERROR)
                } else {
                    view.showPrimaryActions(content)
                }
            }
        })
    }

    /** Opens the location editor; its result comes back through [onLocationChanged]. */
    fun onAddressClicked() {
        val args = Bundle()
        args.putBoolean("location", true)
        view.startActivityWithBundleForResult(LocationActivity::class.java, args, REQUEST_EDIT_LOCATION)
    }

    fun onLocationChanged(newLocation: LocationRecord) {
        // Nothing is done here on success. The screen redraws a location only when the location
        // stream started in start() emits it.
        runApiCall(locationRepository.updateLocation(locationId, newLocation)) {}
    }

    fun onRadiusConfigurationChanged() {
        // An unset radius, or one that matches no option, preselects the first entry of
        // RadiusOptions.options.
        val current = RadiusOptions.find(location?.radius) ?: RadiusOptions.options.first()
        view.showRadiusPicker(current, RadiusOptions.options)
    }

    fun onRadiusSelected(radius: Long) {
        // The picker closes before the request is sent, so it is gone whether the update succeeds
        // or fails. The radius is narrowed to Int for the repository call.
        view.dismissRadiusPicker()
        runApiCall(locationRepository.updateLocationWith(locationId, radius.toInt())) {}
    }

    fun onRenameGroupClicked() {
        view.showRenameDialog(groupName)
    }

    fun onRenameGroupConfirmed(name: String) {
        val id = groupId ?: return
        runApiCall(groupRepository.renameGroup(id, name)) {
            // The cached name and the title change only after the rename succeeds; a failure
            // leaves both as they were.
            groupName = name
            view.showTitle(name)
        }
    }

    fun onDeleteGroupClicked() {
        view.showDeleteGroupDialog()
    }

    fun onDeleteGroupConfirmed() {
        // The dialog closes first, so it is dismissed even when there is no group to delete or the
        // request fails.
        view.dismissDialog()
        val id = groupId ?: return
        runApiCall(groupRepository.deleteGroup(id)) {
            view.finishActivity()
        }
    }

    fun onClearHistoryClicked() {
        view.showClearHistoryDialog()
    }

    fun onClearHistoryConfirmed() {
        val id = conversationId
        // With no conversation id, no request is sent and the generic error is shown instead.
        if (id == null) {
            view.showNotification(R.string.generic_error, NotificationIconType.ERROR)
            return
        }
        runApiCall(conversationRepository.getConversation(id)) {
            view.showNotification(R.string.cleared_conversation_history, NotificationIconType.SUCCESS)
        }
    }

    /**
     * The menu is added once: the group menu (rename, delete, clear history) for admins of a
     * group, else the conversation menu (clear history).
     */
    private fun addMenu(groupMenu: Boolean) {
        if (menuAdded) {
            return
        }
        menuAdded = true
        if (groupMenu) {
            view.addGroupMenuButton()
        } else {
            view.addConversationMenuButton()
        }
    }

    private fun showLocation(record: LocationRecord) {
        location = record
        // The address shows only when present. The map shows only when latitude, longitude and a
        // radius matching a RadiusOptions entry are all known; otherwise the earlier address and
        // map stay. The record is cached either way.
        record.address?.formattedAddress?.let { view.showAddress(it) }
        val latitude = record.latitude
        val longitude = record.longitude
        val radius = RadiusOptions.find(record.radius)
        if (latitude != null && longitude != null && radius != null) {
            view.showLocation(LatLng(latitude.toDouble(), longitude.toDouble()), radius)
        }
    }

    private fun showMembers(members: List<Pair<GroupMetadata, User>>) {
        // If MembersAdapter.attach has not run yet, no rows are filled, but the section's
        // visibility is still set from the list.
        membersAdapter?.setMembers(members)
        if (members.isEmpty()) {
            view.hideMembers()
        } else {
            view.showMembers()
        }
    }

    /**
     * The group's memberships that are on site, each with its user; memberships whose user is not
     * stored are left out.
     */
    private fun observeMembersOnSite(groupId: String): Observable<List<Pair<GroupMetadata, User>>> =
        groupMetadataRepository.observeGroupMetadata(groupId).filterNonNull().toObservable()
            .map { metadatas -> metadatas.filter { it.isOnSite } }
            .switchMap { onSite ->
                if (onSite.isEmpty()) {
                    // With nobody on site, an empty list is emitted at once and no users query is
                    // made.
                    Observable.just(emptyList())
                } else {
                    // switchMap drops the previous users query each time the metadata emits again,
                    // so only the newest on-site set is looked up. Users are matched by comparing
                    // each metadata's organizationId to User.id.
                    userRepository.getUsersByIdsLive(onSite.map { it.organizationId }).filterNonNull().toObservable()
                        .map { users ->
                            val usersById = users.associateBy(User::id)
                            // Example: with A and C on site and only A's user stored, the result
                            // is [(A, userA)]. C is left out until its user appears and the users
                            // query emits again.
                            onSite.mapNotNull { metadata -> usersById[metadata.organizationId]?.let { metadata to it } }
                        }
                }
            }

    /**
     * The error is read once. Success wins even if an error is also present. A present error goes
     * to view.onResult, and a failed result without one shows the generic error. Errors thrown by
     * the call go to showErrorOf.
     */
    private fun <T> runApiCall(call: Single<ApiResult<T>>, onSuccess: () -> Unit) {
        disposables.add(
            call.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val error = result.getError()
                    if (result.isSuccess()) {
                        onSuccess()
                    } else if (error != null) {
                        view.onResult(error)
                    } else {
                        view.showNotification(R.string.generic_error, NotificationIconType.ERROR)
                    }
                }, view::showErrorOf)
        )
    }

    companion object {
        /** The request code the screen reads the edited location back with. */
        const val REQUEST_EDIT_LOCATION = 112
    }
}

/**
 * showError takes an Exception, so a Throwable that is not one, such as an Error, is wrapped in a
 * RuntimeException.
 */
private fun SearchAdapter.showErrorOf(throwable: Throwable) {
    showError(throwable as? Exception ?: RuntimeException(throwable))
}
