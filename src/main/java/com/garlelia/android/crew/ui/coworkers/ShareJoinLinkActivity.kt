/*
 * Shows the current organization's join link, lets the user share it, and closes itself when the
 * user may no longer manage it. Injection runs in init, so the repositories are ready before
 * onCreate binds the layout. onCreate then loads the link and starts the permission streams.
 * Permission changes go through onPermissionChanged, which finishes the activity on a denied view
 * permission. A one-time seat check may also open a dialog that ends the activity. onDestroy
 * disposes both subscriptions and dismisses the dialog.
 */
package com.garlelia.android.crew.ui.coworkers

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.util.Function
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.google.common.base.Optional
import app.base.OrganizationPermissionActivity
import app.permission.JoinLinkPermissionCheck
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.monitor.core.CrewPermission
import app.data.OrganizationRepository
import app.databinding.ButtonTextBinding
import app.di4.RepositoryContainer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.addTo
import app.flag.NullableFlag
import javax.inject.Inject
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toObservable
import app.cache.groups.monetizationComponents
import app.org.InviteSettings
import app.org.Organization
import permission.isOrganizationAdmin
import io.reactivex.rxjava3.core.Observable
import app.rx3.subscribeOnNext
import app.rx3.subscribeOnSuccess

class ShareJoinLinkActivity : OrganizationPermissionActivity() {

    /**
     * Returns null when the settings, the invite settings or the link itself is missing.
     */
    private class JoinLinkMapper : Function<Organization, String?> {
        override fun apply(input: Organization): String? {
            return input.settings?.invite?.joinLink
        }
    }

    /**
     * Serves as the receiver for the isOrganizationAdmin and monetizationComponents extension
     * calls below.
     */
    @Inject
    lateinit var permissionFactory: RepositoryContainer

    @Inject
    lateinit var organizationRepository: OrganizationRepository

    private val disposables = CompositeDisposable()
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private var dialog: Dialog? = null

    lateinit var bindings: ButtonTextBinding

    /**
     * Runs at construction, before onCreate, so the lateinit fields are set by the time they are
     * read.
     */
    init {
        Application.getInstance().component.shareJoinLinkBuilder()
            .activity(this)
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before bindJoinLink, because bindJoinLinkViews writes into these
        // bindings.
        bindings = DataBindingUtil.setContentView(this, R.layout.share_join_link_activity)
        setHeaderTitleRes(R.string.share_join_link)
        showBackButtonDefault()

        // get & bind join link
        bindJoinLink(getOrganizationId()!!)

        // observe permissions
        observePermissions()
    }

    /**
     * Only CAN_VIEW_JOIN_LINK is acted on: a false value closes the screen. Other permissions only
     * reach the superclass.
     */
    override fun onPermissionChanged(permission: CrewPermission, hasPermission: Boolean) {
        super.onPermissionChanged(permission, hasPermission)
        when (permission) {
            CrewPermission.CAN_VIEW_JOIN_LINK -> {
                if (!hasPermission) {
                    finish()
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    /**
     * takeFirst keeps just the first non-null organization, so later link changes are not shown.
     * If that organization has no link, the second filterNonNull drops the null and the views stay
     * unbound.
     */
    private fun bindJoinLink(orgId: String) {
        val joinLinkMapper = JoinLinkMapper()
        val joinLinkLiveData = organizationRepository.getOrganization(orgId).filterNonNull().takeFirst()
            .map { organization -> joinLinkMapper.apply(organization) }

        joinLinkLiveData.filterNonNull().observe(this, Observer { joinLink ->
            joinLink?.let { bindJoinLinkViews(it) }
        })
    }

    private fun observePermissions() {
        val settingsLiveData = organizationRepository.getOrganization(getOrganizationId()!!)
        // combineLatest waits until both the admin flag and the settings have emitted, then
        // re-checks whenever either one changes. The invite settings are wrapped in Optional
        // because RxJava 3 streams cannot carry null.
        val hasPermission = Observable.combineLatest(
            permissionFactory.isOrganizationAdmin(getSignedInUserId(), getOrganizationId()!!),
            settingsLiveData.filterNonNull()
                .toObservable()
                .map { org -> Optional.fromNullable(org.settings?.invite) },
            { isAdmin: Boolean, settings: Optional<InviteSettings> ->
                JoinLinkPermissionCheck(NullableFlag(isAdmin), settings.orNull())
            }
        )
            .map { examiner -> examiner.canManage() }

        // Every emission is forwarded, so a later false still closes the screen after an earlier
        // true.
        hasPermission.subscribeOnNext { hasPermission ->
            onPermissionChanged(CrewPermission.CAN_VIEW_JOIN_LINK, hasPermission)
        }.addTo(disposables)

        // Only the first monetization value is checked, so the dialog can open at most once per
        // subscription.
        permissionFactory.monetizationComponents(getOrganizationId()!!, getSignedInUserId())
            .distinctUntilChanged()
            .firstOrError()
            .subscribeOnSuccess { monetizationComponents ->
                val showZeroInvitesDialog = monetizationComponents.isUserAdmin && monetizationComponents.isOrganizationPro.not()
                val remainingInvites = monetizationComponents.remainingSeats
                // An admin of a non-pro organization with remainingSeats 0 or less sees the
                // dialog. With 3 seats left, or as a non-admin, nothing happens.
                if(showZeroInvitesDialog && remainingInvites <= 0) {
                    openZeroInvitesDialog()
                }
            }.addTo(disposables)
    }

    private fun openZeroInvitesDialog() {
        // The quantity 0 picks the plural form and also fills the title's format argument.
        val title = resources.getQuantityString(R.plurals.x_invites_remaining_title, 0,0)
        val message = getString(R.string.zero_invites_upgrade_to_pro_dialog)

        dialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogTheme))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.learn_more) { _, _ ->
                Toast.makeText(this, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show()
                // Both buttons end the screen; the positive one first shows a toast saying
                // upgrading is no longer supported.
                finishActivity()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finishActivity()
            }
            .create()
        dialog?.show()
    }

    /**
     * A tap on the label and a tap on the action button both share the same text.
     */
    private fun bindJoinLinkViews(joinLink: String) {
        bindings.labelText.text = joinLink
        bindings.labelText.setOnClickListener { onCopyClicked(joinLink) }
        bindings.actionButton.setOnClickListener { onShareClicked(joinLink) }
    }

    /**
     * Copy shares the link the same way Share does, through shareText.
     */
    private fun onCopyClicked(joinLink: String) {
        shareText(joinLink)
    }

    private fun onShareClicked(joinLink: String) {
        shareText(joinLink)
    }

    companion object {

        private const val JOIN_LINK_ARG = "JOIN_LINK"

        /**
         * Builds a bundle with the organization id under "organizationId" and the link under
         * JOIN_LINK_ARG.
         */
        fun createArgs(organizationId: String, joinLink: String): Bundle {
            return Bundle().apply {
                putString("organizationId", organizationId)
                putString(JOIN_LINK_ARG, joinLink)
            }
        }
    }
}
