/*
 * Shows an organization's VOIP usage screen and closes it once VOIP can no longer be managed.
 * onCreate binds the view state of a VoipMinutesPresenter to the layout and loads the plan. It
 * then watches the organization's VOIP settings and the signed-in user's membership together. Each
 * combined emission becomes a PurchaseExaminer, and its answer goes to onPermissionChanged, where
 * false finishes the activity. The subscription lives in disposables, which onDestroy releases
 * along with the presenter.
 */
package com.garlelia.android.crew.voip

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.OrganizationPermissionActivity
import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.databinding.DetailsBinding
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.membership.TeamMembership
import app.org.CallSettings
import app.org.Organization
import app.rx.addTo
import app.rx3.RxUtils
import app.voip.VoipMinutesPresenter
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.monitor.core.CrewPermission
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import voip.VoipAvailability
import javax.inject.Inject

class VoipUsageActivity : OrganizationPermissionActivity() {
    //region Properties
    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    lateinit var membershipRepository: CompositeMembershipRepository

    private var settingsPresenter: VoipMinutesPresenter? = null

    /**
     * The init block runs during construction, before onCreate, so the lateinit repositories are
     * already set when observePermissions reads them.
     */
    init {
        Application.getInstance()
            .component
            .voipUsageBuilder()
            .activity(this)
            .build()
            .inject(this)
    }

    private val disposables = CompositeDisposable()
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<DetailsBinding>(this, R.layout.voip_usage)

        // getOrganizationId() must return a value here, because the !! throws if it is null.
        settingsPresenter = VoipMinutesPresenter(
            organizationId = getOrganizationId()!!,
            context = this,
            resources = resources)

        binding.setModel(settingsPresenter?.viewState)
        binding.setClickHandler { view -> onActionClick(view) }

        settingsPresenter?.loadPlan()
        observePermissions()
    }

    override fun onDestroy() {
        settingsPresenter?.dispose()
        disposables.dispose()

        super.onDestroy()
    }
    //endregion

    //region Permission observation
    /**
     * Observes whether VOIP can be managed, from the organization's VOIP settings and the user's
     * membership. Finishes the activity when it cannot.
     */
    private fun observePermissions() {
        // Null organizations are dropped by filterNonNull, but an organization with no voip
        // settings still flows through as an absent Optional.
        val organizationSettings = organizationRepository.getOrganization(getOrganizationId()!!).filterNonNull().toObservable()
            .map { extractVoipSettings(it) }

        val membership = membershipRepository.observeByUserAndOrganization(getSignedInUserId(), getOrganizationId()!!).filterNonNull().toObservable()
        // combineLatest emits nothing until both the settings and the membership have emitted
        // once, then emits again whenever either one changes.
        val voipAvailability = Observable.combineLatest(organizationSettings, membership, { settingsOpt, mem -> createExaminer(settingsOpt, mem) })
            .map { examine(it) }

        RxUtils.subscribeFlowable(voipAvailability, { onPermissionChanged(CrewPermission.CAN_MANAGE_VOIP, it) }).addTo(disposables)
    }

    private fun createExaminer(settingsOpt: Optional<CallSettings>, membership: TeamMembership): PurchaseExaminer {
        return when {
            // Absent settings yield an examiner that always returns false, which closes the screen
            // through onPermissionChanged.
            settingsOpt.isPresent -> VoipAvailability(settingsOpt.get() ?: throw IllegalStateException("Unexpected Optional state"), membership)
                .let { availability -> PurchaseExaminer { availability.isEnabled() } }
            else -> PurchaseExaminer { false } // null settings / we can't pull information
        }
    }

    override fun onPermissionChanged(permission: CrewPermission, allowed: Boolean) {
        when(permission) {
            // Only CAN_MANAGE_VOIP is handled: true leaves the screen open, and every other
            // permission is ignored.
            CrewPermission.CAN_MANAGE_VOIP -> if (!allowed) finishActivity()
            else -> { }
        }
    }

    private fun extractVoipSettings(org: Organization): Optional<CallSettings> {
        return Optional.fromNullable(org.settings?.voip)
    }

    private fun examine(it: PurchaseExaminer): Boolean {
        return it.solve()
    }
    //endregion

    //region User-initiated actions
    private fun onActionClick(view: View) {
        // Clicks on any view other than the action button do nothing.
        if (view.id == R.id.action) {
            settingsPresenter?.showUpgradeUnsupported()
        }
    }
    //endregion

    companion object
}
