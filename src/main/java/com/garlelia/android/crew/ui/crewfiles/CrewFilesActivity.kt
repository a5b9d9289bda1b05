/*
 * Shows an organization's shared files as a two-column grid, with bottom-sheet menus to add a file
 * (camera, gallery or any file picker) and to share, rename, delete or view details of a document.
 * Clicks, dialogs and repository results are turned into events posted to EventBusProvider, and
 * CrewFileViewModel folds them into a CrewFileState that it hands to crewFileObserver. That
 * observer is the single place that redraws the screen from each state: sheet and button
 * visibility, the file grid or empty states, previews, dialogs, snackbars and starting uploads.
 * Lifecycle order matters: onCreate injects dependencies and creates adminStatusMonitor, onResume
 * subscribes to upload events and the organization's document stream, and onPause stops listening
 * and disposes every subscription held in disposables.
 */
package com.garlelia.android.crew.ui.crewfiles

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.garlelia.android.crew.Application
import com.google.common.base.Stopwatch
import com.garlelia.android.crew.R
import eventbus.EventBusProvider
import app.adminstatus.AdminStatusMonitor
import app.data.FileInputStreamStatus
import com.garlelia.android.crew.databinding.CrewFilesBinding
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.errors.ErrorReporter
import app.files.FileRecord
import com.garlelia.android.crew.objects.DocumentRelationship
import permissions.PermissionRequester
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.recording.CustomCameraActivity
import com.garlelia.android.crew.recording.CustomCameraActivityController
import app.data.DocumentRepository
import app.data.OrganizationRepository
import app.files2.getOrganizationDocuments
import app.files2.runApiAction
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.util3.TextDrawable
import app.util3.KeyboardUtils
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.flipboard.bottomsheet.OnSheetDismissedListener
import com.google.android.material.snackbar.Snackbar
import com.google.common.io.Files
import app.events4.EventBus
import app.data.UserRepository
import api.ApiResult
import app.crew.model.MiniEntityReference
import io.crew.android.models.entity.EntityType
import app.model.User
import app.lifecycle.rx.toObservable
import app.rx3.observeOnMainThread
import app.rx3.subscribeMaybe
import app.rx3.RxUtils
import io.crew.files.browser.BrowserAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Observable
import java.util.Observer
import java.util.UUID
import javax.inject.Inject
import org.slf4j.LoggerFactory

class CrewFilesActivity : OrganizationActivity() {

    private lateinit var adminStatusMonitor: AdminStatusMonitor

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var uploadCrewFileViewModel: UploadCrewFileViewModel
    lateinit var bindings: CrewFilesBinding
    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var organizationRepository: OrganizationRepository
    private var renameDialog: AlertDialog? = null
    private var deleteDialog: AlertDialog? = null
    private val errorReporter = ErrorReporter.defaultHandler
    private val fileViewModel = CrewFileViewModel()
    private val adapter = CrewFilesAdapter()
    private val disposables = CompositeDisposable()
    @Inject
    lateinit var documentRepository: DocumentRepository
    /**
     * Set on each onResume to the organization's document stream; documentObserver only forwards
     * updates once this has been assigned.
     */
    private var documentObservable: io.reactivex.rxjava3.core.Observable<Pair<List<String>, List<FileRecord>>>? = null
    private lateinit var menuSheetView: MenuSheetView
    /**
     * Posts a dismiss event when the user closes a sheet by hand, so the view model's
     * showBottomSheet flag stays in step with what is on screen.
     */
    private val sheetDismissedListener = OnSheetDismissedListener {
        EventBusProvider.getInstance().post(CrewFileViewModel.DismissBottomSheet())
    }

    /**
     * Runs on every CrewFileState the view model publishes and reconciles the whole screen with
     * it, so each block below must give the same result when the same state is applied twice.
     */
    @SuppressLint("RestrictedApi")
    private val crewFileObserver = object : Observer {
        override fun update(observable: Observable?, o: Any?) {

            // The second argument is expected to be a CrewFileState; any other value makes this
            // cast throw ClassCastException.
            val viewModel = o as CrewFileViewModel.CrewFileState

            // The add-file menu opens only when no document menu is requested; a non-null
            // documentOptions is handled further down by the per-document menu instead.
            if (!bindings.bottomsheet.isSheetShowing && viewModel.showBottomSheet() && viewModel.documentOptions() == null) {
                showFileMenu(viewModel)
                bindings.filePickerFab.visibility = View.GONE
            }
            // Closing the sheet in code re-registers the dismiss listener through
            // applyBottomSheetListener, which removes it first so it is never attached twice.
            if (bindings.bottomsheet.isSheetShowing && !viewModel.showBottomSheet()) {
                bindings.bottomsheet.dismissSheet()
                applyBottomSheetListener()
                bindings.filePickerFab.visibility = View.VISIBLE
            }

            if(bindings.crewFilesHelpView.visibility == View.VISIBLE && !viewModel.showHelp()){
                bindings.crewFilesHelpView.visibility = View.GONE
            }

            viewModel.previewRequest()?.let {
                openFilePreview(it.documentId(), it.name(), it.createdAt(), it.mimeType(), it.metadata(), viewModel.shareEnabled())
            }

            viewModel.error()?.let {
                onResult(it)
            }

            viewModel.renameRequest()?.let {
                showRenameDialog(it.documentId(), it.fileName())
            }

            // An inactive state finishes the activity, but the rest of this update still runs
            // against the bindings.
            if (!viewModel.isActive()) {
                finish()
            }

            // For example, documentOptions set with showBottomSheet true builds a fresh
            // per-document menu from the share, admin and upload flags in this state and hides the
            // add-file button while it is open.
            if (viewModel.documentOptions() != null && viewModel.showBottomSheet()) {
                viewModel.documentOptions()?.let {
                    bindings.bottomsheet.showWithSheetView(createDocumentMenu(it, viewModel.shareEnabled(), viewModel.isAdmin(), viewModel.uploadDisabled()))
                    applyBottomSheetListener()
                    bindings.filePickerFab.visibility = View.GONE
                }
            } else if (!viewModel.showBottomSheet()) {
                bindings.filePickerFab.visibility = View.VISIBLE
            }

            // When the organization id is null or empty, every state update reports an
            // IllegalArgumentException, whether or not an upload is pending.
            if (!getOrganizationId().isNullOrEmpty()) {
                val inputStream = viewModel.uploadStream()
                val fileName = viewModel.uploadFileName()
                val mimeType = viewModel.uploadMimeType()

                // An upload starts only when stream, name and MIME type are all present and the
                // size is above zero; each start gets a new random UUID, and its progress values
                // are reposted to bus while this activity's lifecycle allows.
                if (inputStream != null && fileName != null && mimeType != null && viewModel.uploadFileSize() > 0) {
                    documentRepository.uploadDocument(fileName, UUID.randomUUID().toString(), inputStream, viewModel.uploadFileSize(), mimeType
                        , MiniEntityReference(getOrganizationId(), EntityType.ORGANIZATION), null, null)
                        .observe(this@CrewFilesActivity) { progress -> bus.post(progress) }
                }
            } else {
                errorReporter.handle(IllegalArgumentException("Org ID is null for file upload request"))
            }

            // Worked cases: upload disabled and not admin hides the button; upload disabled but
            // admin with no sheet shows it again; upload enabled with no sheet always shows it.
            if (viewModel.uploadDisabled() && !viewModel.isAdmin() && bindings.filePickerFab.visibility == View.VISIBLE) {
                bindings.filePickerFab.visibility = View.GONE
            } else if (viewModel.uploadDisabled() && viewModel.isAdmin() && !viewModel.showBottomSheet() && bindings.filePickerFab.visibility == View.GONE) {
                bindings.filePickerFab.visibility = View.VISIBLE
            } else if (!viewModel.uploadDisabled() && !viewModel.showBottomSheet()) {
                bindings.filePickerFab.visibility = View.VISIBLE
            }

            // Only admins see the primary header action, which opens add-on settings; its
            // visibility is toggled only when it differs from the admin flag.
            val headerPrimary = findHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
            if (headerPrimary != null) {
                if (viewModel.isAdmin() && headerPrimary.visibility == View.GONE) {
                    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
                } else if (!viewModel.isAdmin() && headerPrimary.visibility == View.VISIBLE) {
                    hideHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
                }
            }

            // Non-empty files show the real grid; empty files show the "cannot upload" notice for
            // non-admins without upload rights, otherwise the two-column empty-state grid.
            if (!viewModel.files().isEmpty()) {
                bindings.noFilesCantUpload.visibility = View.GONE
                bindings.filesContainer.visibility = View.VISIBLE

                if (bindings.crewfilesEmptyStateRecyclerView.visibility == View.VISIBLE) {
                    bindings.crewfilesEmptyStateRecyclerView.visibility = View.GONE
                }
                if (bindings.crewfilesRecyclerView.visibility == View.GONE) {
                    bindings.crewfilesRecyclerView.visibility = View.VISIBLE
                }

                // Iterates over a copied list so the files map can be changed inside the loop; a
                // document with no relationship gets a default DocumentRelationship.
                viewModel.files().values.toList().forEach {
                    var documentrelationship = relationshipOf(it.document)
                    if (documentrelationship == null) {
                        documentrelationship = DocumentRelationship()
                    }
                    // Documents whose relationship is DELETED are dropped from the map, so the
                    // adapter never receives them.
                    if (documentrelationship.status == DocumentRelationship.DocumentRelationshipStatus.DELETED) {
                        viewModel.files().remove(it.document.id)
                    } else {
                        val item = withRelationship(it, documentrelationship)
                        viewModel.files()[item.document.id] = item
                    }
                }
                // The adapter gets the map after pruning and merging, so the grid shows only
                // entries that survived the loop above.
                adapter.setItems(viewModel.files().values)
            } else if (viewModel.uploadDisabled() && !viewModel.isAdmin()) {
                bindings.crewfilesEmptyStateRecyclerView.visibility = View.GONE
                bindings.crewfilesRecyclerView.visibility = View.GONE
                bindings.filesContainer.visibility = View.GONE
                bindings.noFilesCantUpload.visibility = View.VISIBLE
            } else if (bindings.crewfilesEmptyStateRecyclerView.visibility == View.GONE) {
                bindings.noFilesCantUpload.visibility = View.GONE
                bindings.crewfilesEmptyStateRecyclerView.visibility = View.VISIBLE
                bindings.crewfilesRecyclerView.visibility = View.GONE
                bindings.filesContainer.visibility = View.VISIBLE
            }

            // Renamed and deleted flags each show a long snackbar; if both are set in one state,
            // the second snackbar replaces the first.
            if (viewModel.fileRenamed()) {
                showSnackbar(getString(R.string.file_renamed))
            }

            if (viewModel.fileDeleted()) {
                showSnackbar(getString(R.string.file_deleted))
            }
        }
    }

    /**
     * Drops records with a null id and keys the rest by id, so a repeated id keeps only its last
     * record, then posts the map as a DocumentsUpdated event.
     */
    private val documentObserver = Consumer<Pair<List<String>, List<FileRecord>>> { (_, documents) ->
            documentObservable?.let {
                EventBusProvider.getInstance().post(CrewFileViewModel.DocumentsUpdated(documents.filter { it.id != null }.associateBy { it.id!! }))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated through data binding and cast to CrewFilesBinding, the generated
        // type every later view access relies on.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.crew_files_activity)
        bindings = binding as CrewFilesBinding

        // The component is built with this activity, the signed-in user and the organization, and
        // must inject before uploadCrewFileViewModel or any other injected field is touched.
        val componentBuilder = Application.getInstance().getComponent().crewFilesComponentBuilder()
        componentBuilder.activity(this)
        componentBuilder.userId(getSignedInUserId())
        componentBuilder.organizationId(getOrganizationId())
        componentBuilder.build().inject(this)

        uploadCrewFileViewModel.setOrgId(getOrganizationId())

        ViewCompat.setNestedScrollingEnabled(bindings.crewfilesRecyclerView, false)
        ViewCompat.setNestedScrollingEnabled(bindings.crewfilesEmptyStateRecyclerView, false)

        setHeaderTitleRes(R.string.team_files)
        showBackButtonDefault()
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_settings) {
            openAddOnSettings()
        }
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)

        bindings.crewfilesEmptyStateRecyclerView.layoutManager = GridLayoutManager(this, 2)
        bindings.crewfilesEmptyStateRecyclerView.adapter = EmptyStateAdapter()
        bindings.crewfilesRecyclerView.layoutManager = GridLayoutManager(this, 2)
        bindings.crewfilesRecyclerView.adapter = adapter

        // One add-file menu is built here and reused; every item ends by telling the view model
        // directly to dismiss the sheet.
        menuSheetView = MenuSheetView(this, MenuSheetView.MenuType.LIST, "", {
            when (it.itemId) {
                R.id.take_photo_menu_item -> {
                    permissionsPrompter.requestPermissions(
                            PermissionType.CAMERA, object : PermissionRequester.RequestCallback() {
                        // Once permission is granted, this goes through the same path as
                        // onUnavailable and opens the in-app camera in photo mode with request
                        // code 107.
                        override fun onAllGranted() {
                            onUnavailable()
                        }

                        override fun onDenied() {
                            LOGGER.debug("Camera permission denied")
                        }

                        override fun onUnavailable() {
                            val args = CustomCameraActivity.createArgs(CustomCameraActivityController.CameraMode.PHOTO, false)
                            startActivityWithBundleForResult(CustomCameraActivity::class.java, args, 107)
                        }
                    }
                    )
                }
                // Gallery and any-file picks share REQUEST_FILE_CODE, so onActivityResult handles
                // them the same way.
                R.id.upload_photo_menu_item -> {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                            .setType(IMAGE_TYPE)
                    startIntentForResult(intent, REQUEST_FILE_CODE)
                }
                R.id.upload_file_menu_item -> {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                            .setType("*/*")
                    startIntentForResult(intent, REQUEST_FILE_CODE)
                }
            }
            fileViewModel.on(CrewFileViewModel.DismissBottomSheet())
            true
        })
        menuSheetView.inflateMenu(R.menu.crew_files_menu)

        applyBottomSheetListener()

        bindings.filePickerFab.setOnClickListener {
            EventBusProvider.getInstance().post(CrewFileViewModel.FilePickerClicked())
        }

        fileViewModel.addObserver(crewFileObserver)

        bindings.refreshButton.setOnClickListener {
            refreshFromServer()
        }

        // The view model starts with true when there is no signed-in user or filesEnabled is not
        // true, and with false, hiding the help view, only when filesEnabled is true.
        val currentUser = session.getScopeTracker().getUser()
        if (currentUser != null) {
            if (currentUser.settings?.filesEnabled ?: false) {
                fileViewModel.initialize(false, getSignedInUserId(), getOrganizationId())
                bindings.crewFilesHelpView.visibility = View.GONE
            } else {
                fileViewModel.initialize(true, getSignedInUserId(), getOrganizationId())
            }
        } else {
            fileViewModel.initialize(true, getSignedInUserId(), getOrganizationId())
        }

        // The repository is injected above, before onResume first uses it to start listening.
        adminStatusMonitor = AdminStatusMonitor(this, supportLoaderManager, getSignedInUserId(), getOrganizationId())
        adminStatusMonitor.start()

        if (currentUser != null) {
            val userId = currentUser.id
            if (userId != null) {
                // Takes only the first value of the user's live data on the main thread and posts
                // FilesEnabledChanged only if that user has settings, so a missing settings object
                // leaves the state from initialize in place.
                val firstUser = userRepository.getUserLive(userId)
                        .toObservable()
                        .observeOnMainThread()
                        .firstElement()
                disposables.add(
                        firstUser.subscribeMaybe { user: User ->
                            if (user.settings != null) {
                                EventBusProvider.getInstance().post(CrewFileViewModel.FilesEnabledChanged(user.settings?.filesEnabled ?: false))
                            }
                        })
            }
        }
        // This call needs adminStatusMonitor to be assigned first, because trackFilesEvent reads
        // it and the lateinit field would throw if it were not.
        trackFilesEvent(ClientEventName.VIEW_FILES_LIST)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the admin monitor started in onCreate, pairing the two across the activity's
        // lifetime.
        adminStatusMonitor.stop()
    }

    override fun onPause() {
        super.onPause()
        // Pausing mirrors onResume in reverse: the view model pauses, the repository stops
        // listening and all held subscriptions are disposed.
        fileViewModel.pause()
        documentRepository.stopListening()
        unsubscribeFromEvents()
    }

    override fun onResume() {
        super.onResume()
        // Upload events are subscribed again on each resume because onPause clears every
        // subscription in disposables.
        subscribeToEvents()
        fileViewModel.resume()
        documentRepository.startListening()
        // A new document stream is built and subscribed on each resume; the previous subscription
        // was disposed by the clear in onPause.
        documentObservable = documentRepository.getOrganizationDocuments(null, getOrganizationId(), organizationRepository)
        disposables.add(documentObservable!!.subscribe(documentObserver))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when there is no result intent or it carries no URI, such as a cancelled
        // picker.
        val uri = data?.data ?: return
        // Both the file picker code and the camera code 107 used above lead to the same upload of
        // the returned URI, and only with RESULT_OK.
        if (requestCode == REQUEST_FILE_CODE && Activity.RESULT_OK == resultCode) {
            uploadCrewFileViewModel.uploadFile(ContextWrapper(this), uri)
        } else if (requestCode == 107 && Activity.RESULT_OK == resultCode) {
            uploadCrewFileViewModel.uploadFile(ContextWrapper(this), uri)
        }
    }

    private fun applyBottomSheetListener() {
        // Removing before adding keeps exactly one registration, however many times a sheet is
        // shown.
        bindings.bottomsheet.removeOnSheetDismissedListener(sheetDismissedListener)
        bindings.bottomsheet.addOnSheetDismissedListener(sheetDismissedListener)
    }

    @WorkerThread
    private fun refreshFromServer() {
        // Fetches the signed-in user from the server; an error is passed to onResult, otherwise
        // UserRefreshed is posted so the view model can rebuild its state.
        disposables.add(RxUtils.subscribeResult(userRepository.fetchUser(getSignedInUserId())) { result: ApiResult<User> ->
            val error = result.getError()
            if (error != null) {
                onResult(error)
                return@subscribeResult
            }
            EventBusProvider.getInstance().post(CrewFileViewModel.UserRefreshed())
        })
    }

    private fun createDocumentMenu(documentInfo: DocumentOptions, isShareEnabled: Boolean,
                                    canDeleteRename: Boolean, isUploadDisabled: Boolean): MenuSheetView {
        val documentEntityType = documentInfo.entityType()
        // Every item action posts its own event or starts its own flow, then posts
        // DismissBottomSheet so the sheet closes after any choice.
        val menuSheet = MenuSheetView(this, MenuSheetView.MenuType.LIST, "",
                MenuSheetView.OnMenuItemClickListener { menuItem ->
                    val id = documentInfo.documentId()
                    when (menuItem.itemId) {
                        R.id.rename_document_menu_item -> {
                            EventBusProvider.getInstance().post(CrewFileViewModel.RenameRequested(RenameRequest(id, documentInfo.fileName())))
                        }
                        R.id.share_document_menu_item -> {
                            downloadAndShare(id, documentInfo.fileUrl(), documentInfo.fileName())
                        }
                        R.id.details_document_menu_item -> {
                            EventBusProvider.getInstance().post(CrewFileViewModel.ShowDocumentDetails(documentInfo.documentId(), documentInfo.fileName(), documentInfo.fileUrl(), documentInfo.details()))
                        }
                        R.id.delete_document_menu_item -> {
                            confirmDeleteDocument(id, documentInfo.fileName())
                        }
                    }
                    EventBusProvider.getInstance().post(CrewFileViewModel.DismissBottomSheet())
                    true
                })

        // Admins get the full menu with icons, except on documents owned by an enterprise account.
        if (canDeleteRename && documentEntityType != EntityType.ENTERPRISE_ACCOUNT) {
            menuSheet.inflateMenu(R.menu.crew_files_option_menu)

            // Share Icon
            val shareIcon = TextDrawable(this, R.string.crew_android_share, TextDrawable.defaultSize.toFloat())
            val shareIconItem = menuSheet.menu.findItem(R.id.share_document_menu_item)
            shareIconItem.icon = shareIcon
            // Rename Icon
            val renameIcon = TextDrawable(this, R.string.crew_pencil, TextDrawable.defaultSize.toFloat())
            val renameIconItem = menuSheet.menu.findItem(R.id.rename_document_menu_item)
            renameIconItem.icon = renameIcon
            // Delete Icon
            val deleteIcon = TextDrawable(this, R.string.crew_trash, TextDrawable.defaultSize.toFloat())
            val deleteIconItem = menuSheet.menu.findItem(R.id.delete_document_menu_item)
            deleteIconItem.icon = deleteIcon
        } else if (documentEntityType == EntityType.ENTERPRISE_ACCOUNT) {
            if (!isShareEnabled && !canDeleteRename) {
                menuSheet.inflateMenu(R.menu.crew_files_option_menu_share_disabled_can_upload_disabled)
            } else {
                menuSheet.inflateMenu(R.menu.crew_files_option_menu_share_enabled_can_upload_disabled)
                val shareIcon = TextDrawable(this, R.string.crew_android_share, TextDrawable.defaultSize.toFloat())
                val shareIconItem = menuSheet.menu.findItem(R.id.share_document_menu_item)
                shareIconItem.icon = shareIcon
            }
        } else {
            // For non-admins on other documents, the share flag and the upload-disabled flag
            // select one of four menus; for example, share on and upload off gives the
            // share-enabled reduced menu.
            if (isShareEnabled && !isUploadDisabled) {
                menuSheet.inflateMenu(R.menu.crew_files_option_menu)
            } else if (!isShareEnabled && !isUploadDisabled) {
                menuSheet.inflateMenu(R.menu.crew_files_option_menu_share_disabled_can_upload_enabled)
            } else if (isShareEnabled && isUploadDisabled) {
                menuSheet.inflateMenu(R.menu.crew_files_option_menu_share_enabled_can_upload_disabled)
            } else {
                menuSheet.inflateMenu(R.menu.crew_files_option_menu_share_disabled_can_upload_disabled)
            }
        }

        return menuSheet
    }

    /**
     * Posts the bus event carried by each upload result; a result of any other type posts nothing.
     */
    private fun dispatchEvent(event: UploadResult) {
        when (event) {
            is UploadResult.Started -> bus.post(event.event())
            is UploadResult.Progress -> bus.post(event.event())
            is UploadResult.UploadSuccess -> bus.post(event.event())
            is UploadResult.ShowRequestFail -> bus.post(event.event())
        }
    }

    private fun showFileMenu(viewModel: CrewFileViewModel.CrewFileState) {
        // Non-admins without upload rights never see the add-file menu, even when the state asks
        // for a sheet.
        if (viewModel.uploadDisabled() && !viewModel.isAdmin()) {
            return
        }
        bindings.bottomsheet.showWithSheetView(menuSheetView)
        applyBottomSheetListener()
    }

    private fun openFilePreview(documentId: String?, name: String?, createdAt: String?, mimeType: String?, metadata: HashMap<String, String>?, shareEnabled: Boolean) {
        trackFilesEvent(ClientEventName.VIEW_FILE)
        startActivityWithBundle(FilePreviewActivity::class.java, FilePreviewArgs.create(documentId, name, createdAt, mimeType, metadata, shareEnabled))
    }

    private class DocumentDownloadCallback constructor(private val fileId: String?,
                                                        private val fileName: String?)
        : Consumer<FileInputStreamStatus> {

        override fun accept(status: FileInputStreamStatus) {
            // Runs on the io thread before the main-thread share step, so the stream is stored
            // before sharing; a null inputStream throws here and reaches the error handler.
            PreviewFileStore.storeStream(status.inputStream!!, fileId, fileName)
        }
    }

    private fun downloadAndShare(fileId: String?, fileUrl: String?, fileName: String?) {
        // A file already cached under this id and name is shared at once; otherwise the first
        // stream value is downloaded and stored before sharing.
        if (!PreviewFileStore.isCached(fileId, fileName)) {
            val timer = Stopwatch.createUnstarted()
            timer.start()
            // A null fileId is sent as an empty string.
            disposables.add(documentRepository.getDocumentStream(fileId.orEmpty(), null).firstOrError()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(DocumentDownloadCallback(fileId, fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    timer.stop()
                    PreviewFileStore.shareFile(this, fileId, fileName, null)
                }, { error -> errorReporter.handle(error) }))
        } else {
            PreviewFileStore.shareFile(this, fileId, fileName, null)
        }
    }

    private fun trackFilesEvent(event: ClientEventName) {
        // The admin flag is recorded as false while the monitor has no answer yet.
        val metadata = mapOf<Any, Any>("isAdmin" to (adminStatusMonitor.isAdminOrg() ?: false))

        ClientEventTracker.Holder.getInstance().trackEventWithParams(getSignedInUserId(), getOrganizationId(), ClientEventCategory.FILES, event, metadata)
    }

    private fun confirmDeleteDocument(documentId: String?, title: String?) {
        // if the dialog already shown
        if (this.deleteDialog != null && this.deleteDialog!!.isShowing) {
            return
        }

        val contextThemeWrapper = ContextThemeWrapper(this, R.style.RedDialogTheme)
        val builder = AlertDialog.Builder(contextThemeWrapper)

        val rect = Rect()
        val window = this.window
        window.decorView.getWindowVisibleDisplayFrame(rect)

        builder.setTitle(getString(R.string.delete_file, title))
        builder.setMessage(R.string.delete_dialog_message)

        builder.setNegativeButton(R.string.cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        // Starts the delete and closes the dialog at once; only an error comes back, through
        // onResult, while success is left to later document updates.
        builder.setPositiveButton(R.string.delete) { dialogInterface, _ ->
            disposables.add(RxUtils.subscribe(documentRepository.runApiAction(BrowserAction.DeleteFile(documentId.orEmpty()))) { result -> result.getError()?.let { onResult(it) } })
            dialogInterface.dismiss()
        }

        this.deleteDialog = builder.show()
    }

    private fun showRenameDialog(documentId: String?, title: String?) {
        // if the dialog already shown
        if (this.renameDialog != null && this.renameDialog!!.isShowing) {
            return
        }

        val contextThemeWrapper = ContextThemeWrapper(this, R.style.RedDialogTheme)
        val builder = AlertDialog.Builder(contextThemeWrapper)


        val layout = LinearLayout(this)
        val rect = Rect()
        val window = this.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // The input column is 90 percent of the visible window width, for example 972 pixels for a
        // 1080-pixel frame.
        layout.minimumWidth = (rect.width() * .9f).toInt()
        layout.orientation = LinearLayout.VERTICAL

        val input = EditText(this)
        // The name is set before the watcher is attached, so this initial text does not trigger
        // it.
        input.setText(Files.getNameWithoutExtension(title))
        input.background.setColorFilter(ContextCompat.getColor(this, R.color.crew_red), PorterDuff.Mode.SRC_ATOP)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                renameDialog?.let {
                    // An empty name disables the rename button and greys it out; any text
                    // re-enables it in red.
                    if (s.isEmpty()) {
                        it.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                        it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.gray))
                    } else {
                        it.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                        it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.crew_red))
                    }
                }
            }
        })
        layout.addView(input)
        builder.setTitle(R.string.rename_file)
        builder.setView(layout)
        builder.setNegativeButton(R.string.cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        // The extension is split off and added back after editing, so "report.pdf" edited to
        // "summary" is renamed "summary.pdf", while a name with no extension is sent as typed.
        val extension = Files.getFileExtension(title)
        builder.setPositiveButton(R.string.rename) { dialogInterface, _ ->
            var newFileName = input.text.toString()

            if (!TextUtils.isEmpty(extension)) {
                newFileName += ".$extension"
            }

            disposables.add(RxUtils.subscribeResult(documentRepository.renameDocument(documentId.orEmpty(), newFileName)) { result -> result.getError()?.let { onResult(it) } })

            trackFilesEvent(ClientEventName.RENAME_FILE)
            dialogInterface.dismiss()
        }

        // renameDialog is assigned only after show, so the text watcher's null check skips any
        // change made before the dialog exists.
        this.renameDialog = builder.show()
        input.requestFocus()
        KeyboardUtils.showKeyboard(this)
    }

    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(bindings.rootLayout, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    private fun subscribeToEvents() {
        // Bridges the view model's event relay to RxJava 3 and hops to the main thread before each
        // result is posted on the bus.
        val disposable = RxJavaBridge.toV3Observable(uploadCrewFileViewModel.eventRelay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { dispatchEvent(it) }

        disposables.add(disposable)
    }

    private fun unsubscribeFromEvents() {
        // clear disposes every subscription in the set, including the document stream and the
        // first-user lookup, while leaving the set usable for the next onResume.
        disposables.clear()
    }

    protected fun openAddOnSettings() {
        startActivityWithBundle(AddOnSettingsActivity::class.java, AddOnSettingsActivity.createBundle("59d6c0cda69078ec8940e892"))
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger("CrewFilesActivity")
        /**
         * Request code shared by the gallery and any-file pickers.
         */
        private const val REQUEST_FILE_CODE = 114

        private const val IMAGE_TYPE = "image/*"

        /**
         * Builds the launch bundle with the organization id under the key "organizationId".
         */
        fun createArguments(organizationId: String): Bundle {
            val args = Bundle()
            args.putString("organizationId", organizationId)
            return args
        }
    }
}
