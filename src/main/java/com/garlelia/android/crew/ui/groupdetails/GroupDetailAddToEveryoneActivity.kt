/*
 * Screen that lists the ways to add coworkers to the organization: by phone number, from the
 * address book, by QR code, by join link, or by bulk upload of an image, document or camera photo.
 * onCreate first checks the signed-in user id and the organization id, and closes the screen if
 * either is empty. Otherwise it injects dependencies and creates an OrgJoinLinkPresenter that
 * handles most row clicks and shows or hides rows through showAddOptions and hideAddOptions. Bulk
 * upload runs from the bottom sheet to a picker or camera intent, then to onActivityResult and
 * uploadGroupAttachment. onDestroy releases subscriptions, the presenter and the dialogs.
 */
package com.garlelia.android.crew.ui.groupdetails

import app.adminstatus.AdminStatusMonitor
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.base.OrganizationActivity
import app.base.createCaptureIntent
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import app.bottomsheet.ListBottomSheetDialog
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.CameraSource
import app.conversation2.ConversationCreateRepository
import app.data.DocumentRepository
import app.databinding.StatusSettingsBinding
import app.di4.RepositoryContainer
import app.cache.groups.monetizationComponents
import javax.inject.Inject
import app.joinlink.JoinLinkView
import app.joinlink.LinkPresenterView
import app.joinlink.OrgJoinLinkPresenter
import app.joinlink.uploadGroupAttachment
import logging.LoggerProvider
import permissions.PermissionRequester
import app.rx.addTo
import app.rx3.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Implements LinkPresenterView so the presenter can toggle the join link and QR rows on this
 * screen.
 */
class GroupDetailAddToEveryoneActivity :
    OrganizationActivity(),
    LinkPresenterView {

    @Inject
    lateinit var mWaitHelper: WaitHelper

    /**
     * Supplies the monetization stream that onCreate reads once to decide whether to offer the
     * upgrade dialog.
     */
    @Inject
    lateinit var permissionFactory: RepositoryContainer

    @Inject
    lateinit var conversationCreateRepository: ConversationCreateRepository

    /**
     * Assigned only when onCreate passes its id check, so onDestroy checks isInitialized before
     * using it.
     */
    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Shared with the presenter, and also used here to ask for the camera permission.
     */
    @Inject
    lateinit var mPermissionsPrompter: PermissionRequester

    /**
     * Output location of the last camera capture, kept between launching the capture and
     * onActivityResult, because the capture result may carry no data uri.
     */
    private var pendingUri: Uri? = null
    private var dialog: Dialog? = null

    /**
     * Holds the monetization subscription so onDestroy can cancel it if the screen closes before
     * the first value arrives.
     */
    val disposables = CompositeDisposable()

    /**
     * Assigned at the start of onCreate, before the id check, so it exists even when the screen
     * closes early.
     */
    lateinit var bindings: StatusSettingsBinding

    /**
     * Stays null when onCreate exits early, so the click listeners and onDestroy use ?. and then
     * do nothing.
     */
    private var presenter: JoinLinkView? = null
    private var upgradeDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this,
            R.layout.conversation_detail_add_to_everyone_layout)

        setHeaderTitleRes(R.string.add_coworkers)
        showBackButtonDefault()

        // The screen needs both ids; if either is null or empty, it closes without injecting or
        // building the presenter.
        val userId = getSignedInUserId()
        val isEmptyUser = TextUtils.isEmpty(userId)
        val isEmptyOrg = TextUtils.isEmpty(getOrganizationId())
        if (isEmptyUser || isEmptyOrg) {
            logger.warning("#onCreate: noUserId || noOrgId || noGroupId || noPrompter", "CnvDtlATEAct")
            finishActivity()
        } else {
            // The component is built with the organization id (the group everyone belongs to), so
            // injection must wait until that id has been checked.
            Application.getInstance().getComponent()
                .addToEveryoneBuilder()
                .activity(this)
                .setGroupId(getOrganizationId())
                .build()
                .injectAddToEveryone(this)

            // Built from the loader manager and both ids, then handed to the presenter rather than
            // used here.
            val adminStatusMonitor = AdminStatusMonitor(this, supportLoaderManager, userId, getOrganizationId())

            presenter = OrgJoinLinkPresenter(
                this,
                getOrganizationId(),
                adminStatusMonitor,
                mPermissionsPrompter
            )
            // Each row is wired to a presenter action, except the fourth row (bulk upload), which
            // opens the attachment picker handled in this class.
            val phoneAdd = getString(R.string.add_with_phone_number)
            bindings.thirdStatus.setName(phoneAdd)
            bindings.thirdStatus.setIconResource(R.drawable.ic_phone)
            bindings.thirdStatus.setOnClickListener { presenter?.onInviteByPhoneClicked() }
            val contactAdd = getString(R.string.add_from_address_book)
            bindings.firstStatus.setName(contactAdd)
            bindings.firstStatus.setIconResource(R.drawable.ic_address_book)
            bindings.firstStatus.setOnClickListener { presenter?.onInviteContactsClicked() }
            val bulkUpload = getString(R.string.bulk_upload_title)
            val subHead = getString(R.string.bulk_upload_subtitle)
            bindings.fourthStatus.setName(bulkUpload)
            bindings.fourthStatus.setDescription(subHead)
            bindings.fourthStatus.setIconResource(R.drawable.ic_coworkers_list)
            bindings.fourthStatus.setOnClickListener { showAttachmentPicker() }
            val shareLinkTitle = getString(R.string.share_join_link)
            val shareLinkSummary = getString(R.string.add_coworkers_using_join_link)
            bindings.lastStatus.setName(shareLinkTitle)
            bindings.lastStatus.setDescription(shareLinkSummary)
            bindings.lastStatus.setIconResource(R.drawable.ic_webpage)
            bindings.lastStatus.setOnClickListener { presenter?.onShareLinkClicked() }
            val scanTitle = getString(R.string.add_user_qr_code)
            bindings.secondStatus.setName(scanTitle)
            bindings.secondStatus.setIconResource(R.drawable.ic_qr_code_inbox)
            bindings.secondStatus.setOnClickListener { presenter?.onDisplayQrClicked() }

            // Called after every row has its listener, so any show or hide callback the presenter
            // makes acts on rows that are already set up.
            presenter?.onCreate()

            // A non-pro organization without remaining invites is offered the upgrade dialog
            RxUtils.subscribeSingle(
                permissionFactory.monetizationComponents(getOrganizationId(), userId)
                    .distinctUntilChanged()
                    .firstOrError()
            ) { monetizationComponents ->
                if (!monetizationComponents.isOrganizationPro) {
                    // distinctUntilChanged followed by firstOrError takes only the first value
                    // emitted. If the stream ends with no value, it fails instead.
                    val remaining = monetizationComponents.remainingSeats
                    // Zero or a negative count blocks further invites. For example, remaining 0
                    // shows the dialog, while remaining 3 does nothing.
                    if (remaining <= 0) {
                        showUpgradeDialog()
                    }
                }
            }.addTo(disposables)
        }
    }

    override fun onDestroy() {
        if (::documentRepository.isInitialized) documentRepository.stopListening()
        disposables.clear()
        presenter?.onDestroy()
        dialog?.dismiss()
        upgradeDialog?.dismiss()
        super.onDestroy()
    }

    private fun showUpgradeDialog() {
        // Quantity 0 picks the zero plural form, and the second 0 fills its count placeholder.
        val title = resources.getQuantityString(R.plurals.x_invites_remaining_title, 0, 0)
        val message = getString(R.string.zero_invites_upgrade_to_pro_dialog)

        val builder = AlertDialog.Builder(
            ContextThemeWrapper(this, R.style.DialogTheme)
        )
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.learn_more) { _, _ ->
                Toast.makeText(this, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT)
                    .show()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Cancel closes both the dialog and the screen. The positive button only shows a
                // toast and leaves the screen open.
                finishActivity()
            }

        // Kept in a field so onDestroy can dismiss a dialog that is still showing.
        upgradeDialog = builder.create()
        upgradeDialog?.show()
    }

    private fun showAttachmentPicker() {
        // The numeric ids 1, 2 and 3 are what onItemSelected compares against to choose image,
        // document or camera.
        val items = listOf(
            StringResBottomSheetItem.createWithTitle(1, R.string.crew_images, R.string.upload_photo),
            StringResBottomSheetItem.createWithTitle(2, R.string.crew_document, R.string.upload_file),
            StringResBottomSheetItem.createWithTitle(3, R.string.crew_camera, R.string.take_photo))

        val bottomSheetDialog = ListBottomSheetDialog.create(this)
        bottomSheetDialog.showItems(items, object : BottomSheetItemListener {
            override fun onItemSelected(item: BottomSheetItem) {
                val itemId = item.itemId
                if (itemId == 1) {
                    val attachImage = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    // Images and documents share request code 114, so onActivityResult handles
                    // both the same way.
                    startIntentForResult(attachImage, 114)
                } else if (itemId == 2) {
                    val attachDocument = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                    startIntentForResult(attachDocument, 114)
                } else if (itemId == 3) {
                    // The camera is opened only after the permission check reports granted or
                    // already available.
                    mPermissionsPrompter.requestPermissions(PermissionType.CAMERA, object :
                        PermissionRequester.RequestCallback() {
                        override fun onAllGranted() {
                            openCamera()
                        }

                        // Told when nothing needs asking: the permission is already granted.
                        override fun onUnavailable() {
                            openCamera()
                        }

                        // A denial is only logged; no intent is launched and the sheet still
                        // closes.
                        override fun onDenied() {
                            logger.debug("Camera permission denied", "CnvDtlATEAct")
                        }

                        fun openCamera() {
                            val camera = createCaptureIntent(this@GroupDetailAddToEveryoneActivity, CameraSource.PHOTO)
                            // createCaptureIntent returns a pair: first the output uri, saved for
                            // onActivityResult, and second the intent to launch with request code
                            // 107.
                            pendingUri = camera.first
                            startIntentForResult(camera.second, 107)
                        }
                    })
                }
                // Runs after any selection, including an id that matches none of the three
                // branches.
                bottomSheetDialog.dismissIfShowing()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the uri returned by the picker first, and falls back to the pending camera uri. If
        // both are null, the result is ignored.
        val uri = data?.data ?: pendingUri ?: return

        // Only the picker code (114) and the camera code (107) are handled, and only when the
        // result is OK. Cancelled or other results upload nothing.
        if (requestCode == 107 || requestCode == 114) {
            if (resultCode == Activity.RESULT_OK) {
                // The file is uploaded against the organization id, the same id the component and
                // presenter were built with.
                uploadGroupAttachment(getOrganizationId(), uri)
            }
        }
    }

    /**
     * The join link row and the QR row are always shown or hidden together.
     */
    override fun showAddOptions() {
        bindings.lastStatus.visibility = View.VISIBLE
        bindings.secondStatus.visibility = View.VISIBLE
    }

    override fun hideAddOptions() {
        bindings.lastStatus.visibility = View.GONE
        bindings.secondStatus.visibility = View.GONE
    }

    companion object {

        /**
         * One logger shared by all instances; this class logs with the tag CnvDtlATEAct.
         */
        private val logger = LoggerProvider.LOGGER.get()
    }
}
