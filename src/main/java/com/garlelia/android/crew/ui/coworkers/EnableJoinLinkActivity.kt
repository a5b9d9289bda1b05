/*
 * Lets an organization admin switch on the organization's join link and then hands off to either
 * the QR code screen or the link sharing screen. onCreate reads the mode from the intent, starts
 * three subscriptions in observeState and binds the mode text. A click that turns the switch on
 * sends the enable request through PrivateJoinController. The organization stream, not the request
 * callback, does the navigation: once the organization reports its join link as enabled, the
 * matching screen opens and this one closes. All subscriptions share one CompositeDisposable,
 * which onDestroy clears.
 */
package com.garlelia.android.crew.ui.coworkers

import app.di4.RepositoryContainer
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import api.CrewError
import app.base.OrganizationPermissionActivity
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.monitor.core.CrewPermission
import app.databinding.EnableJoinLinkBinding
import java.io.Serializable
import javax.inject.Inject
import injection.coworkers.PrivateJoinController
import chat.typing.LocalStore
import app.org.Organization
import permission.isOrganizationAdmin
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx3.subscribeFlowable
import app.data.OrganizationRepository
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EnableJoinLinkActivity : OrganizationPermissionActivity() {

    init {
        // Injection runs in the constructor, before onCreate, so the injected repositories are
        // ready when observeState subscribes.
        Application.getInstance().getComponent().enableJoinLinkBuilder().activity(this).build().inject(this)
    }

    @Inject
    internal lateinit var permissionFactory: RepositoryContainer
    @Inject
    lateinit var organizationRepository: OrganizationRepository
    lateinit var bindings: EnableJoinLinkBinding

    private lateinit var mode: Mode
    private val disposables = CompositeDisposable()
    /**
     * Only the failure path acts here: the error goes to the activity's one-argument onResult and
     * the switch is unchecked again. On success nothing opens, because the organization stream
     * handles that.
     */
    private val enableListener = object : LocalStore.RestResultCallback {
        override fun onResult(response: String?, restError: CrewError?) {
            if (restError != null) {
                onResult(restError)
                resetToggle()
                state = State.RESTARTED
            } else {
                state = State.ENABLED
            }
        }
    }
    private var state = State.STARTING

    /**
     * Losing CAN_ENABLE_JOIN_LINK closes the screen. Gaining it, or any change to another
     * permission, is only passed to super.
     */
    override fun onPermissionChanged(permission: CrewPermission, hasPermission: Boolean) {
        super.onPermissionChanged(permission, hasPermission)
        when (permission) {
            CrewPermission.CAN_ENABLE_JOIN_LINK -> {
                if (!hasPermission) {
                    finish()
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this, R.layout.activity_enable_join_link)
        state = State.STARTING
        // API 33 added a typed getter. Older versions use the deprecated untyped call with a cast.
        val modeExtra: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(ARG_MODE, Mode::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ARG_MODE) as Mode?
        }
        // Falls back to the string key used by links that cannot carry a serialized mode
        mode = modeExtra as? Mode
            ?: intent.getStringExtra(ARG_MODE_KEY)?.let {
                // For example, a mode_key of "qr" gives QR_CODE and "link" gives JOIN_LINK. Any
                // other value, or no extra at all, gives null, which reaches error() and throws.
                when (it) {
                    MODE_QR -> Mode.QR_CODE
                    MODE_LINK -> Mode.JOIN_LINK
                    else -> null
                }
            }
            ?: error("no mode specified")
        // The subscriptions start before bindModeUi, which unchecks the switch. If the
        // organization stream emits during subscription, the checked state it sets is overwritten.
        observeState()
        bindings.enableSwitch.setOnClickListener { onEnableClicked() }
        bindModeUi()
        state = State.STARTED
    }

    override fun onDestroy() {
        // The enable request shares this container, so clearing it also disposes any request still
        // in flight.
        disposables.clear()
        super.onDestroy()
    }

    private fun onEnableClicked() {
        // Only switching on sends a request. Switching off does nothing here.
        if (bindings.enableSwitch.isChecked) {
            state = State.ENABLING
            PrivateJoinController(this, getOrganizationId()!!, organizationRepository, disposables).enablePrivateJoin(enableListener)
        }
    }

    private fun observeState() {
        // Admin status stands in for CAN_ENABLE_JOIN_LINK. A false emission finishes the activity
        // through onPermissionChanged.
        permissionFactory.isOrganizationAdmin(getSignedInUserId(), getOrganizationId()!!).subscribeFlowable {
            onPermissionChanged(CrewPermission.CAN_ENABLE_JOIN_LINK, it)
        }.addTo(disposables)
        // Every emission syncs the switch. An organization whose join link is already enabled
        // moves straight to the share screen, whether or not this screen sent the request.
        organizationRepository.getOrganization(getOrganizationId()!!).filterNonNull().toObservable().subscribeFlowable {
            setToggle(it)
            if (it.isJoinLinkEnabled()) {
                state = State.ORG_UPDATED
                launchShareAndFinish(it)
            }
        }.addTo(disposables)
        // Deleting the shown organization closes the screen.
        organizationRepository.deleteSubject.filter { it.id == getOrganizationId()!! }.subscribeFlowable {
            finish()
        }.addTo(disposables)
    }

    private fun launchShareAndFinish(org: Organization?) {
        // When the join link string is null, nothing opens and the activity stays open even though
        // the link is enabled.
        org?.settings?.invite?.joinLink?.let {
            openModeScreen(it)
            finish()
        }
    }

    private fun Organization?.isJoinLinkEnabled(): Boolean {
        // A null organization, or a null anywhere in the settings chain, counts as disabled.
        return this?.settings?.invite?.joinLinkEnabled ?: false
    }

    private fun setToggle(org: Organization?) {
        bindings.enableSwitch.isChecked = org.isJoinLinkEnabled()
    }

    private fun resetToggle() {
        // A null organization always reads as disabled, so this unchecks the switch.
        setToggle(null)
    }

    private fun bindModeUi() {
        showBackButtonDefault()
        when (mode) {
            Mode.QR_CODE -> {
                setHeaderTitleRes(R.string.scan_or_print_qr_code)
                bindings.enableTitle.setText(R.string.enable_qr_code)
                bindings.enableDescription.setText(R.string.let_coworkers_know_qr_code)
            }
            Mode.JOIN_LINK -> {
                setHeaderTitleRes(R.string.share_join_link)
                bindings.enableTitle.setText(R.string.enable_join_link)
                bindings.enableDescription.setText(R.string.let_coworkers_know_join_link)
            }
        }
        resetToggle()
    }

    private fun openModeScreen(link: String) {
        when (mode) {
            Mode.QR_CODE -> startActivityWithBundle(
                DisplayOrgQRCodeActivity::class.java,
                DisplayOrgQRCodeActivity.build(getOrganizationId()!!, link)
            )
            Mode.JOIN_LINK -> startActivityWithBundle(
                ShareJoinLinkActivity::class.java,
                ShareJoinLinkActivity.createArgs(getOrganizationId()!!, link)
            )
        }
    }

    companion object {

        /**
         * Key that joinLinkArgs and qrCodeArgs use for the organization id.
         */
        private const val ARG_ORG_ID = "organizationId"
        private const val ARG_MODE = "mode"
        private const val MODE_QR = "qr"
        private const val MODE_LINK = "link"
        /**
         * String-valued alternative to ARG_MODE. It holds MODE_QR or MODE_LINK.
         */
        private const val ARG_MODE_KEY = "mode_key"

        /**
         * Puts a serialized Mode under ARG_MODE, which onCreate tries before the string key.
         */
        fun joinLinkArgs(organizationId: String): Bundle = bundleOf(
            ARG_ORG_ID to organizationId,
            ARG_MODE to Mode.JOIN_LINK
        )

        fun qrCodeArgs(organizationId: String): Bundle = bundleOf(
            ARG_ORG_ID to organizationId,
            ARG_MODE to Mode.QR_CODE
        )
    }

    private enum class Mode {
        QR_CODE,
        JOIN_LINK
    }

    private enum class State {
        STARTING,
        STARTED,
        ENABLING,
        ENABLED,
        ORG_UPDATED,
        RESTARTED
    }
}
