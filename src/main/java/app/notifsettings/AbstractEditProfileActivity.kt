/*
 * Lets a subclass edit an entity's name and picture, with the concrete view model, the initial
 * value and the display name supplied through the abstract getters. onCreate inflates the layout,
 * sends the name field's text to a relay when the header save button is pressed, and builds one
 * shared stream of name edits. onResume subscribes to the view model's event relay, the save relay
 * and the name edits, and onPause clears them all, so the bindings are rebuilt on each resume.
 * View-model events reach handleEvent on the main thread. Each event updates the avatar layout,
 * the wait helper, notifications or the avatar layout's action listeners.
 */
package app.notifsettings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.PermissionActivity
import app.base.showCameraPicker
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.CameraSource
import com.garlelia.android.crew.ui.profile.EditProfileViewModel
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.jakewharton.rxrelay3.PublishRelay
import app.databinding.EditProfileLayoutBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import app.model.User
import app.model.fullNameOrEmpty
import app.org.Organization
import app.notifications2.RestHttpResultEvent
import app.rx.withLatestFromTriple
import app.rx3.subscribeFlowableDirect
import app.rx3.subscribeMaybe
import app.util3.KeyboardUtils

//////////////////////////////////////////////////////////////////
////
/// This activity is for editing a user's name and avatar.
/// It is also used for editing an organization's name and logo.
//
//////////////////////////////////////////////////////////////////

abstract class AbstractEditProfileActivity : PermissionActivity() {

    /**
     * Choices for the avatar menu. Their ordinals serve as item ids, so reordering the constants
     * changes the ids matched in handleBottomSheetItem.
     */
    private enum class PictureMenuItem {
        ChangePictureItem,
        DeletePictureItem
    }

    /**
     * Assigned in onCreate; anything that touches views must run after that.
     */
    lateinit var bindings: EditProfileLayoutBinding

    /**
     * Holds every subscription made in onResume. It is cleared rather than disposed in onPause, so
     * the same container accepts new subscriptions on the next resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Carries the name field's text, read at the moment save is pressed, to the view model's
     * updateName.
     */
    private val saveButtonClicksRelay = PublishRelay.create<String>()

    /**
     * Set by the first name change seen while bound and never reset. Once true, user or
     * organization data that arrives later no longer overwrites the name field.
     */
    private var userEditedName = false

    private lateinit var bottomSheetDialog: ListBottomSheetDialog

    open lateinit var logger: Logger

    /**
     * Rebuilt by updateAvatarMenuItems whenever a user or organization is shown; it must be set
     * before showAvatarOptionsSheet reads it.
     */
    private lateinit var bottomSheetItems: List<BottomSheetItem>

    /**
     * Shared, so the view model's binding and the one-shot edit flag use a single text-change
     * subscription. skipInitialValue keeps the text already in the field from counting as an edit.
     */
    private lateinit var nameChangedObservable: Observable<CharSequence>

    open lateinit var waitHelper: WaitHelper

    abstract fun getViewModel(): EditProfileViewModel

    abstract fun getInitialName(): String?

    abstract fun getDisplayName(organization: Organization): String

    /**
     * Hides the keyboard before the screen closes so it does not stay on screen.
     */
    override fun finishActivity() {

        KeyboardUtils.hideKeyboard(bindings.nameEditText)

        super.finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The media picker handles the result first. Only results it does not handle fall through
        // to the default handling.
        if (!getViewModel().mediaPickerController.mediaPicker.handleActivityResult(
                requestCode,
                resultCode,
                data,
                getViewModel().mediaListener,
                contentResolver
            )
        ) {

            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {

        // Hides the keyboard before the default back handling.
        KeyboardUtils.hideKeyboard(bindings.nameEditText)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings = DataBindingUtil.setContentView(
            this,
            R.layout.edit_profile_layout
        )

        setHeaderTitleRes(R.string.edit)
        showBackButtonDefault()
        // The text is read when the button is clicked, not when the screen is bound, so the relay
        // carries the latest edit.
        setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY, this, R.string.save) {
            saveButtonClicksRelay.accept(bindings.nameEditText.text.toString())
        }
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)

        // Created once per activity and reused for every avatar menu.
        bottomSheetDialog = ListBottomSheetDialog.create(this)

        nameChangedObservable = bindings.nameEditText.textChanges()
            .skipInitialValue()
            .share()
    }

    override fun onPause() {

        super.onPause()

        // Subscriptions end while the activity is paused, so view-model events emitted in that
        // time are not handled here.
        disposeSubscriptions()
    }

    override fun onResume() {

        super.onResume()

        // Both bindings run on every resume because onPause cleared the previous ones.
        bindViewModel()
        bindAvatarAndName()
    }

    private fun disposeSubscriptions() {

        disposables.clear()
    }

    private fun bindAvatarAndName() {

        getViewModel().apply {

            // Nothing is bound until the subclass knows which entity it edits.
            val entityId = getInitialName() ?: return@apply
            // Hands the id from getInitialName and the shared name-edit stream to the view model.
            bindEntity(entityId, nameChangedObservable)

            // bind clicks
            disposables.add(
                bindings.uploadableAvatarImageLayout.clicks()
                    .withLatestFromTriple(connectionObservable, entityObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeFlowableDirect {

                        // The options open only when the second value of the combined triple, the
                        // latest from connectionObservable, is true; other taps are ignored.
                        if (it.second) {

                            showAvatarOptionsSheet()
                        }
                    }
            )
        }
    }

    private fun openPhotoPicker() {

        // Offers photo capture and gallery; the chosen source goes to the view model's
        // launchCamera.
        showCameraPicker(setOf(CameraSource.PHOTO, CameraSource.GALLERY)) { source: CameraSource ->

            getViewModel().launchCamera(source)
        }
    }

    private fun showAvatarOptionsSheet() {

        // Closes any sheet already open, so a second tap does not leave an earlier sheet showing.
        this@AbstractEditProfileActivity.bottomSheetDialog.dismissIfShowing()

        // only show menu if there are more than one item, otherwise just do the action directly.
        if (bottomSheetItems.size == 1) {

            // For example, with no picture set the list holds only the change item, so a tap opens
            // the picker directly.
            handleBottomSheetItem(bottomSheetItems.first())

        } else {

            bottomSheetDialog.showItems(bottomSheetItems, object : BottomSheetItemListener {

                override fun onItemSelected(item: BottomSheetItem) {

                    handleBottomSheetItem(item)

                    // Dismissed after the item is handled, so the action starts before the sheet
                    // closes.
                    bottomSheetDialog.dismissIfShowing()
                }
            })
        }
    }

    private fun bindViewModel() {

        getViewModel().apply {

            // Events are serialized and observed on the main thread because handleEvent touches
            // views. Save clicks move to an IO thread before updateName runs.
            disposables.addAll(

                eventRelay
                    .serialize().observeOn(AndroidSchedulers.mainThread())
                    .subscribeFlowableDirect(this@AbstractEditProfileActivity::handleEvent),

                saveButtonClicksRelay
                    .observeOn(Schedulers.io())
                    .subscribeFlowableDirect(this::updateName),

                nameChangedObservable
                    .take(1)
                    .subscribeFlowableDirect {

                        // take(1) completes after the first edit, since only the first change
                        // matters for the flag.
                        userEditedName = true
                    }
            )
        }
    }

    private fun onRemovePictureClicked(view: View) {
        getViewModel().reprocessTempImage()
    }

    /**
     * After the temporary file is discarded, observeEntityName shows the entity's current image
     * again.
     */
    private fun onRemoveClicked(view: View) {
        getViewModel().discardTempFile()
        observeEntityName()
    }

    private fun onRecoverClicked(view: View) {
        getViewModel().retryUpload()
    }

    private fun onRetryUploadClicked(view: View) {
        getViewModel().reprocessMediaUri()
    }

    private fun onRetryClicked(view: View) {
        getViewModel().discardMediaUri()
        // Same as onRemoveClicked, but it discards the media URI instead.
        observeEntityName()
    }

    private fun onCancelClicked(view: View) {
        getViewModel().discardUpload()
        observeEntityName()
    }

    private fun handleEvent(event: ProfileAction) {

        // The failure branches give the avatar layout a pair of listeners, and each pair leads to
        // different recovery calls: retry or discard the media URI, reprocess or discard the temp
        // file, retry or cancel the upload.
        when (event) {
            is ProfileAction.UserLoaded -> event.user?.let { showEditableProfile(it) }
            is ProfileAction.OrganizationSelected -> showProfile(event.organization)
            is ProfileAction.UserSaved -> handleUploadResult(event.savedUserRepoEvent)
            is ProfileAction.SetLoading -> setAvatarLoading(event.loading)
            is ProfileAction.SetVisible -> setHeaderSaveEnabled(event.visible)
            is ProfileAction.Dismissed -> {
                hideWait()
                bindings.uploadableAvatarImageLayout.showDownloading()
            }
            is ProfileAction.SetEnabled -> {

                // Both branches call showWait. Only the disabled case adds the failure
                // notification and the retry and discard listeners.
                if (event.enabled) {
                    showWait()
                } else {
                    showWait()
                    showNotification(R.string.image_download_failed, NotificationIconType.ERROR)
                    bindings.uploadableAvatarImageLayout.setActionListeners(
                        View.OnClickListener { onRetryUploadClicked(it) },
                        View.OnClickListener { onRetryClicked(it) })
                }
            }
            is ProfileAction.FilePicked -> {
                hideWait()
                bindings.uploadableAvatarImageLayout.showUploading(event.filePath)
            }
            is ProfileAction.Cleared -> {
                showWait()
                showNotification(R.string.profile_picture_upload_canceled, NotificationIconType.INFO)
            }
            is ProfileAction.FileFailed -> {
                showWait()
                event.crewError
                onResult(event.crewError)
                bindings.uploadableAvatarImageLayout.setActionListeners(
                    View.OnClickListener { onRemovePictureClicked(it) },
                    View.OnClickListener { onRemoveClicked(it) })
            }
            is ProfileAction.Refreshed -> {
                showWait()
                bindings.uploadableAvatarImageLayout.showSavingSettings()
            }
            is ProfileAction.UserRepoEventReceived -> {

                showWait()

                val repoEvent = event.repoEvent

                // The cancel flag is checked before the error, so a canceled event that also
                // carries an error only shows the cancel notice. With neither, the uploaded image
                // is shown by its public id.
                if (repoEvent.canceled == true) {
                    showCanceledNotification()
                } else if (repoEvent.error != null) {
                    onResult(repoEvent.error)
                    bindings.uploadableAvatarImageLayout.setActionListeners(
                        View.OnClickListener { onRecoverClicked(it) },
                        View.OnClickListener { onCancelClicked(it) })
                } else {
                    bindings.uploadableAvatarImageLayout.showRemoteImage(event.publicId)
                }
            }
            is ProfileAction.CrewErrorReceived -> {
                showWait()
                onResult(event.crewError)
            }
            is ProfileAction.PictureDeleted -> showRemovedAvatar(event.pictureDeletedEvent)
        }
    }

    /**
     * The change item is always offered; the delete item is offered only when a picture exists.
     * For example, updateAvatarMenuItems(false) yields a one-item list.
     */
    private fun updateAvatarMenuItems(isOrganizationLogoSet: Boolean) {

        val items = mutableListOf<BottomSheetItem>(
            StringResBottomSheetItem(
                PictureMenuItem.ChangePictureItem.ordinal,
                R.string.crew_plus,
                R.string.change_image
            )
        )

        if (isOrganizationLogoSet) {
            items.add(
                StringResBottomSheetItem(
                    PictureMenuItem.DeletePictureItem.ordinal,
                    R.string.crew_trash,
                    R.string.delete_image
                )
            )
        }

        bottomSheetItems = items
    }

    /**
     * firstElement takes only the current entity. A non-empty getDisplayName result is shown as
     * the remote image; an empty one leaves the layout as it is.
     */
    private fun observeEntityName() {

        disposables.add(

            getViewModel().entityObservable
                .firstElement()
                .subscribeMaybe { entity ->

                    getDisplayName(entity).takeIf { it.isNotEmpty() }?.let { imageId ->

                        bindings.uploadableAvatarImageLayout.showRemoteImage(imageId)
                    }
                }
        )
    }

    /**
     * The error is checked first, then the cancel flag. Only a result with neither finishes the
     * screen, through finishActivity, which also hides the keyboard.
     */
    private fun handleUploadResult(event: RestHttpResultEvent) {

        val error = event.error

        if (error != null) {

            logger.debug("appears to have failed: error=$error")

            onResult(error)

        } else if (event.canceled == true) {

            logger.debug("appears to have been canceled)")

        } else {

            logger.debug("appears to have succeeded")

            finishActivity()
        }
    }

    private fun showProfile(organization: Organization) {

        // Keeps the user's edits in progress. The cursor goes to the end of the name, or to 0 when
        // the name is null.
        if (!userEditedName) {
            bindings.nameEditText.setText(organization.name)
            bindings.nameEditText.setSelection(organization.name?.length ?: 0)
        }

        val logoPublicId = organization.logoPublicId
        // Only null counts as no logo here. An empty id counts as set, unlike the user path, which
        // treats empty as missing.
        val isOrganizationLogoSet = logoPublicId != null

        if (isOrganizationLogoSet) {
            bindings.uploadableAvatarImageLayout.showRemoteImage(logoPublicId!!)
        } else {
            bindings.uploadableAvatarImageLayout.showNoImage()
        }

        updateAvatarMenuItems(isOrganizationLogoSet)
    }

    /**
     * Checks in the same order as handleUploadResult, but shows a notification instead of
     * finishing.
     */
    private fun showRemovedAvatar(event: RestHttpResultEvent) {

        if (event.error != null) {
            onResult(event.error)
        } else if (event.canceled == true) {
            showCanceledNotification()
        } else {
            showNotification(R.string.profile_picture_successfully_removed, NotificationIconType.SUCCESS)
        }
    }

    private fun showEditableProfile(user: User) {

        if (!userEditedName) {
            bindings.nameEditText.setText(user.fullNameOrEmpty)
            bindings.nameEditText.setSelection(user.fullNameOrEmpty.length)
        }

        val avatarPublicId = user.profile?.avatarPublicId
        // A null or empty id both mean no avatar, so the menu then holds only the change item.
        val hasAvatar = !avatarPublicId.isNullOrEmpty()

        if (hasAvatar) {
            bindings.uploadableAvatarImageLayout.showRemoteImage(avatarPublicId!!)
        } else {
            bindings.uploadableAvatarImageLayout.showNoImage()
        }

        updateAvatarMenuItems(hasAvatar)
    }

    private fun handleBottomSheetItem(item: BottomSheetItem) {

        // Ids that match neither item are ignored.
        when (item.itemId) {

            PictureMenuItem.ChangePictureItem.ordinal -> {
                openPhotoPicker()
            }
            PictureMenuItem.DeletePictureItem.ordinal -> {
                getViewModel().deletePicture()
            }
        }
    }

    private fun setAvatarLoading(loading: Boolean) {
        // While loading, the avatar layout shows and the label hides; otherwise the reverse.
        bindings.label.visibility = if (loading) View.GONE else View.VISIBLE
        bindings.uploadableAvatarImageLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setHeaderSaveEnabled(enabled: Boolean) {
        if (enabled) {
            // Controls whether the save button takes clicks; the button stays visible either way.
            enableHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        } else {
            disableHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        }
    }

    private fun hideWait() {
        waitHelper.show()
    }

    private fun showWait() {
        waitHelper.dismiss()
    }
}
