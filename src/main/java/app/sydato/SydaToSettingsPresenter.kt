/*
 * Backs an organization settings screen: it loads the organization from the repository and pushes
 * its subscription status, time zones and feature switches to the view, and it writes switch
 * changes back through the repository. onCreate registers with and starts the admin monitor, the
 * presence list, the add-on model and the organization stream, and onDestroy stops them again. The
 * last organization received is kept in a field. The toggle methods read that field, and it is
 * re-rendered after a failed write or a device time-zone change. The progress indicator is hidden
 * by renderOrganization when the network type is not NONE, and by onNetworkChanged when an
 * organization is already held.
 */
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
import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.Organization
import app.org.OrganizationSettings
import app.org.Position
import app.org.isAddressableGroupCreateRequiresAdmin
import app.org.isAllowSharingDocuments
import app.org.isAnnouncementsPostAdminsOnly
import app.org.isAnnouncementsReportEnabled
import app.org.isAttendanceReportEnabled
import app.org.isGifSharingEnabled
import app.org.isInviteAdminsOnly
import app.org.isLocationGroupCreateAdminsOnly
import app.org.isProfanityFilterEnabled
import app.org.isReportMessageEnabled
import app.org.isShiftsReportEnabled
import app.org.isTasksReportEnabled
import app.persistence.PersistenceCompat
import app.rx3.RxUtils
import io.crew.android.groups.GroupActivity
import io.crew.android.models.organization.SydaToStatus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import logging.LoggerProvider
import org.apache.commons.lang3.ObjectUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * deviceDateTimeZone is a var so setDeviceTimeZone can replace it; the org's own zone, when valid,
 * takes precedence for building dates, but the device zone is still passed to the view for
 * display.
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
     * Filled by the injection in init, not by a constructor, so it must not be touched before init
     * has run.
     */
    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    lateinit var persistenceCompat: PersistenceCompat
    private val active = true
    /**
     * Null until the repository stream first emits; the toggles, the error re-render and the
     * network and time-zone handlers all read this field.
     */
    private var organization: Organization? = null
    /**
     * Recomputed on every render from the org's locale, and null when the org has no zone name or
     * an unparseable one.
     */
    private var overrideZone: DateTimeZone? = null
    /**
     * Holds every repository subscription so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts at NONE, so a first onNetworkChanged(NONE) returns early and the screen keeps the
     * progress state shown by onCreate.
     */
    private var networkType = NONE

    /**
     * Convenience constructor that fixes the device zone to the JVM default at construction time;
     * later zone changes arrive through setDeviceTimeZone.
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
        // init runs as part of the primary constructor, so both constructors get their injected
        // fields here.
        Application.getInstance().getComponent().inject(this)
    }

    fun toggleProfanityFilter() {
        // Each toggle reads the current flag and sends its negation: a filter that is on now sends
        // false. On success handleResult does nothing, so new values reach the screen only through
        // a later setOrganization. This throws IllegalStateException if called before an
        // organization with settings has arrived.
        val currentValue = !requireFeatures().profanityFilter.isProfanityFilterEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setProfanityFilterEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleReportMessage() {
        val currentValue = !requireFeatures().reportMessage.isReportMessageEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setToggleSettingEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleShiftReports() {
        val currentValue = !requireFeatures().reports.isShiftsReportEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setShiftsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleTaskReports() {
        val currentValue = !requireFeatures().reports.isTasksReportEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setTasksEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleAnnouncementReports() {
        val currentValue = !requireFeatures().reports.isAnnouncementsReportEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setAnnouncementsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleAttendanceReports() {
        val currentValue = !requireFeatures().reports.isAttendanceReportEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setAttendanceEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleAnnouncementPostAdminsOnly() {
        val currentValue = !requireFeatures().announcements.isAnnouncementsPostAdminsOnly()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setOnlyAdminsCanPostAnnouncements(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleDocumentSharing() {
        val currentValue = !requireFeatures().conversations.isAllowSharingDocuments()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setDocumentSharingEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleGifSharing() {
        val currentValue = !requireFeatures().gifs.isGifSharingEnabled()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setGifSharingEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleInviteAdminsOnly() {
        val currentValue = !requireFeatures().invite.isInviteAdminsOnly()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setAdminsOnly(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleGroupCreateAdminsOnly() {
        val currentValue = !requireFeatures().groups.isAddressableGroupCreateRequiresAdmin()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setGroupsEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    fun toggleLocationGroupCreateAdminsOnly() {
        val currentValue = !requireFeatures().locationGroups.isLocationGroupCreateAdminsOnly()
        disposables.add(
            RxUtils.subscribeSingle(
                organizationRepository.setChannelCreationEnabled(orgId, currentValue)
            ) { result -> handleResult(result) }
        )
    }

    /**
     * Progress is shown first and stays until the organization and a network type are both known.
     * Listeners are set before start so that the monitor's first callbacks reach this presenter.
     */
    override fun onCreate() {
        sydaToSettingsView.showProgress()

        adminStatusMonitor.setOrgListener(this)
        adminStatusMonitor.setMembershipListener(this)
        adminStatusMonitor.start()
        locationGroupPresenceModel.setQuery(orgId)
        locationGroupPresenceModel.subscribe()

        addOnModel.setOrganizationId(orgId)
        addOnModel.setListener(this)
        addOnModel.startLoading()

        // filterNonNull drops empty emissions, so setOrganization is only ever called with a real
        // organization.
        disposables.add(
            RxUtils.subscribeFlowable(
                organizationRepository.getOrganization(orgId)
                    .filterNonNull().toObservable()
            ) { organization -> setOrganization(organization) }
        )
    }

    fun setOrganization(organization: Organization) {
        // Stored before rendering because renderOrganization reads this.organization for the media
        // check, and the toggles read it later.
        this.organization = organization
        renderOrganization(organization)
    }

    private fun renderOrganization(organization: Organization) {
        // With no pro status nothing is drawn and progress is left as it was, but the organization
        // is still kept for the toggles.
        if (organization.proStatus == null) return

        val features = organization.settings

        // forID throws for an unknown ID; the catch turns that into null so the device zone is
        // used instead.
        val orgZone = organization.settings!!.locale?.timeZoneName?.let { timeZoneName ->
            try {
                DateTimeZone.forID(timeZoneName)
            } catch (e: Exception) {
                null
            }
        }
        // Must be assigned before effectiveZone is read on the next line, or the previous render's
        // zone would be used.
        overrideZone = orgZone

        val timeZone = effectiveZone

        // Without pro entitlements only the upgrade prompt is shown. With them, ACTIVE, TRIAL and
        // ACTIVE_PREPAID each have a branch, and any other entitled status shows no status line.
        if (!SydaToStatus.hasProEntitlements(organization.proStatus)) {
            sydaToSettingsView.showUpgradePrompt()
        } else if (organization.proStatus == SydaToStatus.ACTIVE) {
            sydaToSettingsView.showActiveStatus()
        } else if (organization.proStatus == SydaToStatus.TRIAL) {
            // The stored end instant is placed in the org's zone, or the device zone as fallback,
            // while the view also receives the device zone.
            val trialEnd =
                DateTime(organization.trialEnd, timeZone)
            sydaToSettingsView.showTrialEndsOn(trialEnd, deviceDateTimeZone)
        } else if (organization.proStatus == SydaToStatus.ACTIVE_PREPAID) {
            val prePaidEnd =
                DateTime(organization.prePaidEnd, timeZone)
            sydaToSettingsView.showPrepaidUntil(prePaidEnd, deviceDateTimeZone)
        }

        // Every switch below follows the same pattern: a missing settings section shows Off, and a
        // present one follows its flag.
        val invite = features!!.invite
        if (invite != null) {
            if (invite.adminsOnly!!) {
                sydaToSettingsView.setCoworkersToggleOn()
            } else {
                sydaToSettingsView.setCoworkersToggleOff()
            }
        } else {
            sydaToSettingsView.setCoworkersToggleOff()
        }

        val announcements = features.announcements
        if (announcements != null) {
            if (announcements.onlyAdminsCanPost!!) {
                sydaToSettingsView.setPostsOn()
            } else {
                sydaToSettingsView.setPostsOff()
            }
        } else {
            sydaToSettingsView.setPostsOff()
        }

        val groups = features.groups
        if (groups != null) {
            if (groups.addressableGroupCreateRequiresAdmin!!) {
                sydaToSettingsView.setGroupsOn()
            } else {
                sydaToSettingsView.setGroupsOff()
            }
        } else {
            sydaToSettingsView.setGroupsOff()
        }

        val locationGroups = features.locationGroups
        if (locationGroups != null) {
            if (locationGroups.onlyAdminsCanCreate!!) {
                sydaToSettingsView.setLocationGroupsOn()
            } else {
                sydaToSettingsView.setLocationGroupsOff()
            }
        } else {
            sydaToSettingsView.setLocationGroupsOff()
        }

        val profanityFilter = features.profanityFilter
        if (profanityFilter != null) {
            if (profanityFilter.enabled!!) {
                sydaToSettingsView.setProfanityFilterOn()
            } else {
                sydaToSettingsView.setProfanityFilterOff()
            }
        } else {
            sydaToSettingsView.setProfanityFilterOff()
        }

        val reportMessage = features.reportMessage
        if (reportMessage != null) {
            if (reportMessage.enabled!!) {
                sydaToSettingsView.setMessageReportingOn()
            } else {
                sydaToSettingsView.setMessageReportingOff()
            }
        } else {
            sydaToSettingsView.setMessageReportingOff()
        }

        // One reports section drives four switches: attendance, announcement views, daily shifts
        // and tasks.
        val reports = features.reports
        if (reports != null) {
            if (reports.attendance!!) {
                sydaToSettingsView.setAttendanceLogOn()
            } else {
                sydaToSettingsView.setAttendanceLogOff()
            }
        } else {
            sydaToSettingsView.setAttendanceLogOff()
        }

        if (reports != null) {
            if (reports.announcements!!) {
                sydaToSettingsView.setAnnouncementViewsOn()
            } else {
                sydaToSettingsView.setAnnouncementViewsOff()
            }
        } else {
            sydaToSettingsView.setAnnouncementViewsOff()
        }

        if (reports != null) {
            if (reports.shifts!!) {
                sydaToSettingsView.setDailyShiftOn()
            } else {
                sydaToSettingsView.setDailyShiftOff()
            }
        } else {
            sydaToSettingsView.setDailyShiftOff()
        }

        if (reports != null) {
            if (reports.tasks!!) {
                sydaToSettingsView.setTaskReportOn()
            } else {
                sydaToSettingsView.setTaskReportOff()
            }
        } else {
            sydaToSettingsView.setTaskReportOff()
        }

        val adminAddresses = organization.adminReportsEmailAddresses
        // Passed through unchanged, so whatever the organization holds, including null, reaches
        // the view.
        sydaToSettingsView.setEmailRecipients(adminAddresses)

        // Read from the stored organization rather than the one being rendered
        val isMediaEnabled = this.organization?.settings?.conversations?.mediaEnabled
        if (isMediaEnabled == true) {
            sydaToSettingsView.showConversations()
        } else {
            sydaToSettingsView.hideConversations()
        }

        val conversations = features.conversations
        if (conversations != null) {
            if (conversations.allowSharingDocuments!!) {
                sydaToSettingsView.setFilesSharingOn()
            } else {
                sydaToSettingsView.setFilesSharingOff()
            }
        } else {
            sydaToSettingsView.setFilesSharingOff()
        }

        val gifs = features.gifs
        if (gifs != null) {
            if (gifs.sharingEnabled!!) {
                sydaToSettingsView.setGifSharingOn()
            } else {
                sydaToSettingsView.setGifSharingOff()
            }
        } else {
            sydaToSettingsView.setGifSharingOff()
        }

        // Settings are revealed only once a connection is known. Offline, the loading state from
        // onCreate or onNetworkChanged remains.
        if (networkType != NONE) {
            sydaToSettingsView.hideProgress()
        }
    }

    // The organization's own time zone when it has a valid one, otherwise the device's
    private val effectiveZone: DateTimeZone
        get() = overrideZone ?: deviceDateTimeZone

    /**
     * clear, not dispose, keeps the container usable, so the next onCreate can add subscriptions
     * again.
     */
    override fun onDestroy() {
        // Stops, one by one, each source onCreate started, plus any pending organization requests.
        disposables.clear()
        addOnModel.stopLoading()
        locationGroupPresenceModel.unsubscribe()
        adminStatusMonitor.stop()
        orgsRestfulApi.cancelAll()
        organizationRepository.stopListening()
    }

    fun onLicenseError() {
        sydaToSettingsView.showUpgradePrompt()
    }

    override fun onAddOnsChanged(organizationAddOns: Collection<OrganizationAddOn>) {
        // Only add-ons whose id matches one of two fixed ids count. Entries without an id are
        // skipped. An empty collection hides both links.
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
            sydaToSettingsView.showSchedulesLink()
        } else {
            sydaToSettingsView.hideSchedulesLink()
        }
        if (secondAddOnInstalled) {
            sydaToSettingsView.showTasksLink()
        } else {
            sydaToSettingsView.hideTasksLink()
        }
    }

    fun openAdminReports() {
        sydaToSettingsView.openActivity(AdminReportsEmailAddressesActivity::class.java)
    }

    fun openManageCoworkers() {
        val bundle = ManageCoworkersActivity.buildArgs(orgId)
        sydaToSettingsView.startActivityWithBundle(
            ManageCoworkersActivity::class.java,
            bundle
        )
    }

    fun openFirstAddOnSettings() {
        // TextUtils.isEmpty is true for null as well as "", so this silently does nothing when the
        // add-on has no installation.
        val installation = addOnModel.getInstalledId("5761af9ad40c43a6c846acbe")
        if (TextUtils.isEmpty(installation)) return
        val bundle = AddOnSettingsActivity.createOrganizationBundle("5761af9ad40c43a6c846acbe", installation)
        sydaToSettingsView.startActivityWithBundle(
            AddOnSettingsActivity::class.java,
            bundle
        )
    }

    fun openSecondAddOnSettings() {
        val installation = addOnModel.getInstalledId("5761af9ad40c43a6c846acbf")
        if (TextUtils.isEmpty(installation)) return
        val bundle = AddOnSettingsActivity.createOrganizationBundle("5761af9ad40c43a6c846acbf", installation)
        sydaToSettingsView.startActivityWithBundle(
            AddOnSettingsActivity::class.java,
            bundle
        )
    }

    /**
     * Going back from here shows the upgrade prompt instead of navigating away.
     */
    override fun goBack() {
        sydaToSettingsView.showUpgradePrompt()
    }

    fun openGroups() {
        val args = Bundle()
        // GroupActivity receives the org id under the key "organizationId".
        args.putString("organizationId", orgId)
        sydaToSettingsView.startActivityWithBundle(GroupActivity::class.java, args)
    }

    fun setDeviceTimeZone(dateTimeZone: DateTimeZone) {
        // ObjectUtils.equals handles nulls; an unchanged zone skips the re-render, and nothing is
        // drawn until an organization has arrived.
        if (ObjectUtils.equals(this.deviceDateTimeZone, dateTimeZone)) return
        this.deviceDateTimeZone = dateTimeZone
        organization?.let { renderOrganization(it) }
    }

    override fun onNetworkChanged(networkType: NetworkType) {
        // Repeated notifications of the same type are ignored, so the view is not redrawn for
        // them.
        if (ObjectUtils.equals(this.networkType, networkType)) return

        this.networkType = networkType

        // Offline, the settings are disabled and the loading state returns. Online, progress hides
        // only if an organization has already been received.
        if (networkType == NONE) {
            sydaToSettingsView.disableSettings()
            sydaToSettingsView.showProgress()
        } else {
            sydaToSettingsView.enableSettings()
            if (organization == null) {
                sydaToSettingsView.showProgress()
            } else {
                sydaToSettingsView.hideProgress()
            }
        }
    }

    /**
     * Only failures act: the error goes to the view, and the stored organization is re-rendered so
     * the switches show its values again.
     */
    private fun handleResult(result: ApiResult<*>) {
        val errorDetails = result.getErrorDetails()
        if (errorDetails != null) {
            sydaToSettingsView.onResult(errorDetails)
            renderOrganization(requireOrganization())
        }
    }

    private fun requireOrganization(): Organization {
        // Throws IllegalStateException when no organization has arrived yet.
        checkNotNull(organization)
        return organization!!
    }

    private fun requireFeatures(): OrganizationSettings {
        // Requires both an organization and its settings, or throws IllegalStateException.
        check(organization != null && organization!!.settings != null)
        return organization!!.settings!!
    }

    /**
     * Listener callbacks that this screen gives no behavior.
     */
    override fun setPositions(positions: Array<Position>) {

    }

    override fun onMembershipLoaded() {}

    /**
     * Trial expiry, like license and subscription errors, ends in the upgrade prompt.
     */
    fun onTrialExpired() {
        sydaToSettingsView.showUpgradePrompt()
    }

    override fun setOrgName(orgName: String?) {}

    override fun setLogoPublicId(logoPublicId: String?) {}

    override fun onMembershipReset() {}

    fun onSubscriptionError() {
        sydaToSettingsView.showUpgradePrompt()
    }

    /**
     * The organization itself comes from the repository stream (setOrganization), and the admin
     * state needs nothing here: these monitor callbacks only mark the moments.
     */
    override fun onOrganizationUpdated() {}

    override fun onAdminMembership() {}

    override fun onNonAdminMembership() {}

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }
}
