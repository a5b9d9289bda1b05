package app.sydato

import android.os.Bundle
import android.text.TextUtils
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.admin.ManageCoworkersActivity
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import com.garlelia.android.crew.ui.pro.adminreports.AdminReportsEmailAddressesActivity
import com.garlelia.android.crew.util.NetworkDetector.NetworkType
import com.garlelia.android.crew.util.NetworkDetector.NetworkType.NONE
import addon.OrganizationAddOn
import addon.settings.AddOnModel
import api.ApiResult
import api2.OrganizationRequest
import app.addons.ListSubscriber
import app.adminstatus.AdminStatusMonitor
import app.coworkers2.AddOnActionListener
import repositories.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.org.Organization
import app.org.OrganizationSettings
import app.org.Position
import organizations.isAnnouncementPostAdminsOnly
import organizations.isAnnouncementReportsEnabled
import organizations.isAttendanceReportsEnabled
import organizations.isDocumentSharingEnabled
import organizations.isGifSharingEnabled
import organizations.isGroupCreateAdminsOnly
import organizations.isInviteAdminsOnly
import organizations.isLocationGroupCreateAdminsOnly
import organizations.isProfanityFilterEnabled
import organizations.isReportMessageEnabled
import organizations.isShiftReportsEnabled
import organizations.isTaskReportsEnabled
import app.persistence.PersistenceCompat
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import io.crew.android.groups.GroupActivity
import io.crew.android.models.organization.SydaToStatus
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import logging.LoggerProvider
import utils.matches
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Presenter for the organization settings screen. It renders one organization and the state of two
 * add-ons, and sends each toggle to the repository. It also reacts to admin-status, membership,
 * network and device time zone changes.
 */
class SydaToSettingsPresenter(
    private val sydaToSettingsView: SydaToSettingsView,
    private val adminStatusMonitor: AdminStatusMonitor,
    private val orgsRestfulApi: OrganizationRequest,
    private val userId: String,
    private val orgId: String,
    private val addOnModel: AddOnModel,
    private val locationGroupPresenceModel: ListSubscriber,
    private var deviceDateTimeZone: DateTimeZone
) : AddOnModel.Listener,
    AdminStatusMonitor.OrgListener, AdminStatusMonitor.OrgMembershipListener, AddOnActionListener {

    /**
     * Filled by the inject call in init, so it is ready for every method but not during property
     * initialisation.
     */
    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    lateinit var persistenceCompat: PersistenceCompat
    private val active = true
    private var organization: Organization? = null
    /**
     * Reset on every render from the organization's locale. It is null when the locale has no zone
     * name or the name is not a valid zone ID.
     */
    private var overrideZone: DateTimeZone? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts as NONE, so renderOrganization keeps the settings hidden until onNetworkChanged first
     * reports a connection.
     */
    private var networkType = NONE

    /**
     * The device zone is read once here. Later changes must come through setDeviceTimeZone.
     */
    constructor(
        sydaToSettingsView: SydaToSettingsView,
        adminStatusMonitor: AdminStatusMonitor,
        restfulApi: OrganizationRequest,
        userId: String,
        orgId: String,
        addOnModel: AddOnModel,
        locationGroupPresenceModel: ListSubscriber
    ) : this(
        sydaToSettingsView,
        adminStatusMonitor,
        restfulApi,
        userId,
        orgId,
        addOnModel,
        locationGroupPresenceModel,
        DateTimeZone.getDefault()
    )

    init {
        Application.getInstance().getComponent().inject(this)
    }

    /**
     * Every toggle below follows this pattern. The requested value is the inverse of the stored
     * organization's current setting. requireFeatures throws IllegalStateException if no
     * organization or settings have been loaded yet. The view is not updated here; it changes only
     * when the repository emits the new organization, or when handleResult re-renders after an
     * error.
     */
    fun toggleProfanityFilter() {
        val currentValue = !isProfanityFilterEnabled(requireFeatures().profanityFilter)
        disposables.add(
            subscribeSingle(
                organizationRepository.setProfanityFilterEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleReportMessage() {
        val currentValue = !isReportMessageEnabled(requireFeatures().reportMessage)
        disposables.add(
            subscribeSingle(
                organizationRepository.setReportMessageEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleShiftReports() {
        val currentValue = !isShiftReportsEnabled(requireFeatures().reports)
        disposables.add(
            subscribeSingle(
                organizationRepository.setShiftReportsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleTaskReports() {
        val currentValue = !isTaskReportsEnabled(requireFeatures().reports)
        disposables.add(
            subscribeSingle(
                organizationRepository.setTaskReportsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleAnnouncementReports() {
        val currentValue = !isAnnouncementReportsEnabled(requireFeatures().reports)
        disposables.add(
            subscribeSingle(
                organizationRepository.setAnnouncementReportsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleAttendanceReports() {
        val currentValue = !isAttendanceReportsEnabled(requireFeatures().reports)
        disposables.add(
            subscribeSingle(
                organizationRepository.setAttendanceReportsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleAnnouncementPostAdminsOnly() {
        val currentValue = !isAnnouncementPostAdminsOnly(requireFeatures().announcements)
        disposables.add(
            subscribeSingle(
                organizationRepository.setAnnouncementPostAdminsOnly(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleDocumentSharing() {
        val currentValue = !isDocumentSharingEnabled(requireFeatures().conversations)
        disposables.add(
            subscribeSingle(
                organizationRepository.setDocumentSharingEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleGifSharing() {
        val currentValue = !isGifSharingEnabled(requireFeatures().gifs)
        disposables.add(
            subscribeSingle(
                organizationRepository.setGifSharingEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleInviteAdminsOnly() {
        val currentValue = !isInviteAdminsOnly(requireFeatures().invite)
        disposables.add(
            subscribeSingle(
                organizationRepository.setInviteAdminsOnly(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleGroupCreateAdminsOnly() {
        val currentValue = !isGroupCreateAdminsOnly(requireFeatures().groups)
        disposables.add(
            subscribeSingle(
                organizationRepository.setGroupCreateAdminsOnly(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleLocationGroupCreateAdminsOnly() {
        val currentValue = !isLocationGroupCreateAdminsOnly(requireFeatures().locationGroups)
        disposables.add(
            subscribeSingle(
                organizationRepository.setLocationGroupCreateAdminsOnly(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    /**
     * Listeners are registered before start and the query is set before subscribe, so the first
     * results reach this presenter. Loading stays visible until a render with a known network
     * calls showSettings.
     */
    override fun onStart() {
        sydaToSettingsView.showLoading()

        adminStatusMonitor.setOrgListener(this)
        adminStatusMonitor.setMembershipListener(this)
        adminStatusMonitor.start()
        locationGroupPresenceModel.setQuery(orgId)
        locationGroupPresenceModel.subscribe()

        addOnModel.setOrganizationId(orgId)
        addOnModel.setListener(this)
        addOnModel.startLoading()

        // filterNonNull drops empty emissions, so setOrganization only ever receives a real
        // organization. Each later emission re-renders the whole screen.
        disposables.add(
            subscribeFlowable(
                organizationRepository.getOrganization(orgId)
                    .filterNonNull().toFlowable()
            ) { organization -> setOrganization(organization) }
        )
    }

    /**
     * The stored copy is what the toggles, the error path and setDeviceTimeZone read from.
     */
    fun setOrganization(organization: Organization) {
        this.organization = organization
        renderOrganization(organization)
    }

    private fun renderOrganization(organization: Organization) {
        // An organization without a pro status is still stored but draws nothing, so the screen
        // stays in its loading state.
        if (organization.proStatus == null) return

        val features = organization.settings

        // Settings must be non-null once proStatus is set; the !! here throws otherwise.
        // DateTimeZone.forID throws for an unknown ID, which becomes null so effectiveZone falls
        // back to the device zone.
        val orgZone = organization.settings!!.locale?.timeZoneName?.let { timeZoneName ->
            try {
                DateTimeZone.forID(timeZoneName)
            } catch (e: Exception) {
                null
            }
        }
        overrideZone = orgZone

        val timeZone = effectiveZone

        // Entitlement is checked first. A status that has entitlements but is none of the three
        // below leaves the status area untouched.
        if (!SydaToStatus.hasProEntitlements(organization.proStatus)) {
            sydaToSettingsView.showUpgradePrompt()
        } else if (organization.proStatus == SydaToStatus.ACTIVE) {
            sydaToSettingsView.showProActive()
        } else if (organization.proStatus == SydaToStatus.TRIAL) {
            // The end instant is placed in the organization's zone. The device zone is passed as
            // well so the view can show both.
            val trialEnd =
                DateTime(organization.trialEnd, timeZone)
            sydaToSettingsView.showProTrial(trialEnd, deviceDateTimeZone)
        } else if (organization.proStatus == SydaToStatus.ACTIVE_PREPAID) {
            val prePaidEnd =
                DateTime(organization.prePaidEnd, timeZone)
            sydaToSettingsView.showProPrepaid(prePaidEnd, deviceDateTimeZone)
        }

        // The same rule applies to every section below. A missing section renders as disabled,
        // while a present section must carry a non-null flag or !! throws.
        val invite = features!!.invite
        if (invite != null) {
            if (invite.adminsOnly!!) {
                sydaToSettingsView.showInviteAdminsOnlyEnabled()
            } else {
                sydaToSettingsView.showInviteAdminsOnlyDisabled()
            }
        } else {
            sydaToSettingsView.showInviteAdminsOnlyDisabled()
        }

        val announcements = features.announcements
        if (announcements != null) {
            if (announcements.onlyAdminsCanPost!!) {
                sydaToSettingsView.showAnnouncementPostAdminsOnlyEnabled()
            } else {
                sydaToSettingsView.showAnnouncementPostAdminsOnlyDisabled()
            }
        } else {
            sydaToSettingsView.showAnnouncementPostAdminsOnlyDisabled()
        }

        val groups = features.groups
        if (groups != null) {
            if (groups.addressableGroupCreateRequiresAdmin!!) {
                sydaToSettingsView.showGroupCreateAdminsOnlyEnabled()
            } else {
                sydaToSettingsView.showGroupCreateAdminsOnlyDisabled()
            }
        } else {
            sydaToSettingsView.showGroupCreateAdminsOnlyDisabled()
        }

        val locationGroups = features.locationGroups
        if (locationGroups != null) {
            if (locationGroups.onlyAdminsCanCreate!!) {
                sydaToSettingsView.showLocationGroupCreateAdminsOnlyEnabled()
            } else {
                sydaToSettingsView.showLocationGroupCreateAdminsOnlyDisabled()
            }
        } else {
            sydaToSettingsView.showLocationGroupCreateAdminsOnlyDisabled()
        }

        val profanityFilter = features.profanityFilter
        if (profanityFilter != null) {
            if (profanityFilter.enabled!!) {
                sydaToSettingsView.showProfanityFilterEnabled()
            } else {
                sydaToSettingsView.showProfanityFilterDisabled()
            }
        } else {
            sydaToSettingsView.showProfanityFilterDisabled()
        }

        val reportMessage = features.reportMessage
        if (reportMessage != null) {
            if (reportMessage.enabled!!) {
                sydaToSettingsView.showReportMessageEnabled()
            } else {
                sydaToSettingsView.showReportMessageDisabled()
            }
        } else {
            sydaToSettingsView.showReportMessageDisabled()
        }

        // All four report switches read from this one section, so a missing section renders all
        // four as disabled.
        val reports = features.reports
        if (reports != null) {
            if (reports.attendance!!) {
                sydaToSettingsView.showAttendanceReportsEnabled()
            } else {
                sydaToSettingsView.showAttendanceReportsDisabled()
            }
        } else {
            sydaToSettingsView.showAttendanceReportsDisabled()
        }

        if (reports != null) {
            if (reports.announcements!!) {
                sydaToSettingsView.showAnnouncementReportsEnabled()
            } else {
                sydaToSettingsView.showAnnouncementReportsDisabled()
            }
        } else {
            sydaToSettingsView.showAnnouncementReportsDisabled()
        }

        if (reports != null) {
            if (reports.shifts!!) {
                sydaToSettingsView.showShiftReportsEnabled()
            } else {
                sydaToSettingsView.showShiftReportsDisabled()
            }
        } else {
            sydaToSettingsView.showShiftReportsDisabled()
        }

        if (reports != null) {
            if (reports.tasks!!) {
                sydaToSettingsView.showTaskReportsEnabled()
            } else {
                sydaToSettingsView.showTaskReportsDisabled()
            }
        } else {
            sydaToSettingsView.showTaskReportsDisabled()
        }

        val adminAddresses = organization.adminReportsEmailAddresses
        sydaToSettingsView.showAdminReportsEmailAddresses(adminAddresses)

        // Read from the stored organization rather than the one being rendered
        val isMediaEnabled = this.organization?.settings?.conversations?.mediaEnabled
        // Only an explicit true counts. A null at any level renders as disabled.
        if (isMediaEnabled == true) {
            sydaToSettingsView.showMediaEnabled()
        } else {
            sydaToSettingsView.showMediaDisabled()
        }

        val conversations = features.conversations
        if (conversations != null) {
            if (conversations.allowSharingDocuments!!) {
                sydaToSettingsView.showDocumentSharingEnabled()
            } else {
                sydaToSettingsView.showDocumentSharingDisabled()
            }
        } else {
            sydaToSettingsView.showDocumentSharingDisabled()
        }

        val gifs = features.gifs
        if (gifs != null) {
            if (gifs.sharingEnabled!!) {
                sydaToSettingsView.showGifSharingEnabled()
            } else {
                sydaToSettingsView.showGifSharingDisabled()
            }
        } else {
            sydaToSettingsView.showGifSharingDisabled()
        }

        // Settings are revealed only once a connection is known. Offline, the loading state from
        // onStart or onNetworkChanged remains.
        if (networkType != NONE) {
            sydaToSettingsView.showSettings()
        }
    }

    // The organization's own time zone when it has a valid one, otherwise the device's
    private val effectiveZone: DateTimeZone
        get() = overrideZone ?: deviceDateTimeZone

    /**
     * clear, not dispose, keeps the container usable, so the next onStart can add subscriptions
     * again.
     */
    override fun onStop() {
        disposables.clear()
        addOnModel.stopLoading()
        locationGroupPresenceModel.unsubscribe()
        adminStatusMonitor.stop()
        orgsRestfulApi.cancelAll()
        organizationRepository.stopListening()
    }

    /**
     * License, trial and subscription problems all lead to the same upgrade prompt.
     */
    override fun onLicenseError() {
        sydaToSettingsView.showUpgradePrompt()
    }

    /**
     * Entries without an addOnId are skipped. Both view states are set on every call, so an add-on
     * missing from the collection, or an empty collection, renders as not installed.
     */
    override fun onAddOnsChanged(organizationAddOns: Collection<OrganizationAddOn>) {
        var firstAddOnInstalled = false
        var secondAddOnInstalled = false
        for (addOn in organizationAddOns) {
            if (addOn.addOnId == null) continue
            if (TextUtils.equals(addOn.addOnId!!.id, "5761af9ad40c43a6c846acbe")) {
                firstAddOnInstalled = true
            } else if (TextUtils.equals(addOn.addOnId!!.id, "5761af9ad40c43a6c846acbf")) {
                secondAddOnInstalled = true
            }
        }

        if (firstAddOnInstalled) {
            sydaToSettingsView.showFirstAddOnInstalled()
        } else {
            sydaToSettingsView.showFirstAddOnNotInstalled()
        }
        if (secondAddOnInstalled) {
            sydaToSettingsView.showSecondAddOnInstalled()
        } else {
            sydaToSettingsView.showSecondAddOnNotInstalled()
        }
    }

    fun openAdminReports() {
        sydaToSettingsView.openActivity(AdminReportsEmailAddressesActivity::class.java)
    }

    fun openManageCoworkers() {
        val bundle = ManageCoworkersActivity.ARGS.createBundle(orgId)
        sydaToSettingsView.startActivityWithExtras(
            ManageCoworkersActivity::class.java,
            bundle
        )
    }

    /**
     * Nothing opens unless the add-on has an installation ID; TextUtils.isEmpty is true for both
     * null and empty.
     */
    fun openFirstAddOnSettings() {
        val installation = addOnModel.getInstalledId("5761af9ad40c43a6c846acbe")
        if (TextUtils.isEmpty(installation)) return
        val bundle = AddOnSettingsActivity.FACTORY.createBundle("5761af9ad40c43a6c846acbe", installation)
        sydaToSettingsView.startActivityWithExtras(
            AddOnSettingsActivity::class.java,
            bundle
        )
    }

    fun openSecondAddOnSettings() {
        val installation = addOnModel.getInstalledId("5761af9ad40c43a6c846acbf")
        if (TextUtils.isEmpty(installation)) return
        val bundle = AddOnSettingsActivity.FACTORY.createBundle("5761af9ad40c43a6c846acbf", installation)
        sydaToSettingsView.startActivityWithExtras(
            AddOnSettingsActivity::class.java,
            bundle
        )
    }

    fun showUpgradeDialog() {
        sydaToSettingsView.showUpgradePrompt()
    }

    fun openGroups() {
        val args = Bundle()
        args.putString("organizationId", orgId)
        sydaToSettingsView.startActivityWithExtras(GroupActivity::class.java, args)
    }

    /**
     * A matching zone is ignored. Otherwise the stored organization is re-rendered so trial and
     * prepaid end dates use the new zone. Before the first organization arrives, only the zone is
     * stored.
     */
    fun setDeviceTimeZone(dateTimeZone: DateTimeZone) {
        if (matches(this.deviceDateTimeZone, dateTimeZone)) return
        this.deviceDateTimeZone = dateTimeZone
        organization?.let { renderOrganization(it) }
    }

    /**
     * A repeated network type is ignored. Going offline covers the settings with loading. Coming
     * back online shows settings only if an organization has already been loaded.
     */
    override fun onNetworkChanged(networkType: NetworkType) {
        if (matches(this.networkType, networkType)) return

        this.networkType = networkType

        if (networkType == NONE) {
            sydaToSettingsView.showOffline()
            sydaToSettingsView.showLoading()
        } else {
            sydaToSettingsView.hideOffline()
            if (organization == null) {
                sydaToSettingsView.showLoading()
            } else {
                sydaToSettingsView.showSettings()
            }
        }
    }

    /**
     * Success needs no action, because the repository stream delivers the updated organization. On
     * error, the stored organization is re-rendered so the switch the user flipped returns to its
     * last known value.
     */
    private fun handleResult(result: ApiResult<*>) {
        val errorDetails = result.errorDetails
        if (errorDetails != null) {
            sydaToSettingsView.showError(errorDetails)
            renderOrganization(requireOrganization())
        }
    }

    /**
     * Throws IllegalStateException if called before the first organization arrives.
     */
    private fun requireOrganization(): Organization {
        checkNotNull(organization)
        return organization!!
    }

    private fun requireFeatures(): OrganizationSettings {
        check(organization != null && organization!!.settings != null)
        return organization!!.settings!!
    }

    override fun onPositionsLoaded(positions: Array<Position>) {

    }

    override fun onRetry() {}

    override fun onTrialExpired() {
        sydaToSettingsView.showUpgradePrompt()
    }

    override fun onSyncError(m: String) {}

    override fun onAddOnRemoved(addOnId: String) {}

    override fun onCancel() {}

    override fun onSubscriptionError() {
        sydaToSettingsView.showUpgradePrompt()
    }

    override fun onRefresh() {}

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }
}
