/*
 * Drives the organization join-link screen from two pieces of state: whether the user has admin
 * membership, reported by AdminStatusMonitor, and an optional private join link set or cleared
 * through the JoinLinkView callbacks. Every change to either goes through refreshView, which shows
 * the add options when the user is an admin or a non-empty link exists. The share and QR clicks
 * open the link screens when the user is not an admin or a link exists, and open
 * EnableJoinLinkActivity otherwise. onCreate registers the listeners and starts the monitor, and
 * onDestroy stops it, so the two calls must be paired.
 */
package app.joinlink

import android.os.Bundle
import android.text.TextUtils
import app.adminstatus.AdminStatusMonitor
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity
import com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity
import com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity
import com.garlelia.android.crew.ui.onboard.InviteByContactsActivity
import com.garlelia.android.crew.ui.onboard.InviteByPhoneNumberActivity
import logging.Logger
import logging.LoggerProvider
import permissions.PermissionRequester

/**
 * Presenter that handles Organization Join Link logic
 */
class OrgJoinLinkPresenter(
    private val mView: LinkPresenterView,
    private val organizationId: String,
    private val mAdminStatusMonitor: AdminStatusMonitor,
    private val mPermissionsPrompter: PermissionRequester,
    private val mLogger: Logger
) : JoinLinkView, AdminStatusMonitor.OrgMembershipListener, AdminStatusMonitor.FeatureListener {

    /**
     * Set only by the membership callbacks: true on admin, false on non-admin.
     */
    private var permissionsGranted: Boolean = false
    /**
     * Always changed together with privateJoinLink, in setRootFolderId and clearRootFolderId.
     */
    private var hasPrivateLink: Boolean = false
    private var privateJoinLink: String? = null

    /**
     * Convenience constructor that takes the logger from LoggerProvider.
     */
    constructor(
        view: LinkPresenterView,
        organizationId: String,
        adminStatusMonitor: AdminStatusMonitor,
        permissionsPrompter: PermissionRequester
    ) : this(view, organizationId, adminStatusMonitor, permissionsPrompter, LoggerProvider.LOGGER.get())

    private inline fun refreshView() {
        // Example: a non-admin with link "x" sees the options, while a non-admin whose link is
        // null or empty has them hidden.
        if (permissionsGranted || (!privateJoinLink.isNullOrEmpty())) {
            mView.showAddOptions()
        } else {
            mView.hideAddOptions()
        }
    }

    override fun onShareLinkClicked() {
        // Admin with no private link goes to the enable screen. Everyone else shares the existing
        // link, if there is one.
        if (!permissionsGranted || hasPrivateLink) {
            if (TextUtils.isEmpty(privateJoinLink)) {
                // UI will be hidden anyways so no need to actually do anything here.
                return
            }
            // The !! cannot fail here, because a null link already returned above.
            privateJoinLink!!.let {
                val args =
                    ShareJoinLinkActivity.createArgs(organizationId, it)
                mView.startActivityWithBundle(ShareJoinLinkActivity::class.java, args)
            }
        } else {
            // Reached only for an admin without a private link.
            val args: Bundle =
                EnableJoinLinkActivity.joinLinkArgs(organizationId)
            mView.startActivityWithBundle(
                EnableJoinLinkActivity::class.java,
                args
            )
        }
    }

    override fun onDisplayQrClicked() {
        // Same branching as onShareLinkClicked, but the targets are the QR display and the QR
        // variant of the enable screen.
        if (!permissionsGranted || hasPrivateLink) {
            if (TextUtils.isEmpty(privateJoinLink)) {
                // UI will be hidden anyways so no need to actually do anything here.
                return
            }
            privateJoinLink!!.let {
                val args: Bundle =
                    DisplayOrgQRCodeActivity.build(organizationId, it)
                mView.startActivityWithBundle(
                    DisplayOrgQRCodeActivity::class.java,
                    args
                )
            }
        } else {
            val args: Bundle = EnableJoinLinkActivity.qrCodeArgs(organizationId)
            mView.startActivityWithBundle(
                EnableJoinLinkActivity::class.java,
                args
            )
        }
    }

    override fun onInviteContactsClicked() {
        // Granted and unavailable both open the contacts invite with the same arguments. A denial
        // only logs.
        mPermissionsPrompter.requestPermissions(PermissionType.CONTACTS,
            object : PermissionRequester.RequestCallback() {
                override fun onAllGranted() {
                    val args = InviteByContactsActivity.createArgumentsSimple(false, emptySet())
                    mView.startActivityWithBundle(InviteByContactsActivity::class.java, args)
                }

                override fun onUnavailable() {
                    val args = InviteByContactsActivity.createArgumentsSimple(false, emptySet())
                    mView.startActivityWithBundle(InviteByContactsActivity::class.java, args)
                }

                override fun onDenied() {
                    mLogger.debug(LOGGER_TAG, "perms denied")
                }
            })
    }

    override fun onInviteByPhoneClicked() {
        val args =
            InviteByPhoneNumberActivity.createArgumentsFor(false)
        mView.startActivityWithBundle(
            InviteByPhoneNumberActivity::class.java,
            args
        )
    }

    /**
     * Ends the hosting activity instead of opening another screen.
     */
    override fun onInviteMoreClicked() {
        mView.finishActivity()
    }

    /**
     * Clears both link fields, so a non-admin's later share or QR clicks return early.
     */
    override fun clearRootFolderId() {
        hasPrivateLink = false
        privateJoinLink = null
        refreshView()
    }

    override fun onAdminMembership() {
        permissionsGranted = true
        refreshView()
    }

    override fun onNonAdminMembership() {
        permissionsGranted = false
        refreshView()
    }

    override fun setRootFolderId(privateJoinPageLink: String) {
        hasPrivateLink = true
        privateJoinLink = privateJoinPageLink
        refreshView()
    }

    /**
     * These monitor callbacks are deliberately no-ops; only admin status and the link affect this
     * view.
     */
    override fun onMembershipLoaded() {
        // ignore
    }

    override fun onMembershipReset() {
        // ignore
    }

    override fun showOwnerAccess() {
        // ignore
    }

    override fun hideOwnerAccess() {
        // ignore
    }

    /**
     * Both listeners are set before start, so the monitor has them in place when it begins.
     */
    override fun onCreate() {
        mAdminStatusMonitor.setFeatureListener(this)
        mAdminStatusMonitor.setMembershipListener(this)
        mAdminStatusMonitor.start()
    }

    override fun onDestroy() {
        mAdminStatusMonitor.stop()
    }

    companion object {
        /**
         * Tag used only for the permission-denied debug log.
         */
        private const val LOGGER_TAG = "CnvDetlAddEvCtnr"
    }
}
