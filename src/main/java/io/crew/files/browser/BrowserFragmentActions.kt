/*
 * Extension functions that carry out BrowserFragment's user actions; each public bind function
 * only forwards to a private one. They open bottom sheets of BrowserMenuItem rows, navigate
 * between folders in BROWSE or MOVE mode, and launch the camera and the document pickers. They
 * also observe download and upload LiveData and send folder creation and moves through
 * viewModel.handleApiAction. Sheet and dialog selections are all written into
 * viewModel.refreshTrigger. A move takes two steps: navigateToMoveDestination opens the picker
 * with the item in the navigation arguments, and handleTargetFolderSelected later reads it back
 * from the view model to issue the move.
 */
package io.crew.files.browser

import com.garlelia.android.crew.R
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.bottomsheet2.BottomSheets
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.files2.DownloadState
import app.files2.openFile
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeWithDispose
import app.resources4.BaseActivity
import app.resources4.runWithPermission
import app.resources4.launchOrShowError
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.resources4.showPopupMenu
import com.garlelia.android.crew.permissions.PermissionType
import io.crew.android.persistence.repositories.DocumentUploadState
import io.crew.constants.routing.RouteType
import java.io.File
import java.util.UUID

fun BrowserFragment.bindItemsSheet(parentId: String) = showItemsSheet(parentId)

private fun BrowserFragment.showItemsSheet(parentId: String) {
    // The list starts empty; the observer below calls replaceItems before the sheet is shown for
    // the first time.
    val adapter = BottomSheetItemAdapter(emptyList())
    val sheet = BottomSheets.createBottomSheet(
        requireContext(),
        adapter,
    ) {
        // Only the tapped row's payload is written to refreshTrigger, not the item itself.
        viewModel.refreshTrigger.value = it.payload
    }

    val liveData = viewModel.loadDocumentItems(parentId)
    // An object expression is used instead of a lambda so that removeObserver(this) inside it
    // refers to this observer.
    liveData.observe(
        viewLifecycleOwner,
        object : Observer<List<BrowserMenuItem>> {
            override fun onChanged(t: List<BrowserMenuItem>) {
                // A null or empty list closes an open sheet. A non-empty list replaces the rows
                // and opens the sheet if it is closed.
                if (t.isNullOrEmpty()) {
                    if (sheet.isShowing) {
                        sheet.dismiss()
                    }
                } else {
                    adapter.replaceItems(t)
                    if (!sheet.isShowing) {
                        // The listener is set when the sheet opens. Any dismissal, including the
                        // one above for an empty list, removes this observer, so later emissions
                        // can no longer reopen the sheet.
                        sheet.setOnDismissListener {
                            liveData.removeObserver(this)
                        }
                        sheet.show()
                    }
                }
            }
        }
    )
}

fun BrowserFragment.bindFolderNavigation(folderId: String, rootId: String?) =
    navigateToFolder(folderId = folderId, rootId = rootId)

private fun BrowserFragment.navigateToFolder(folderId: String, rootId: String?) {
    // BROWSE passes null for the fourth and fifth arguments. MOVE carries this screen's
    // movingItemId and oldParentFolderId forward, so every nested folder still knows what is being
    // moved and from which folder.
    val direction = if (viewModel.itemMode == BrowserItemMode.BROWSE) {
        BrowserFragmentDirections.actionOpenFolder(
            viewModel.organizationId,
            folderId,
            rootId,
            null,
            null,
            BrowserItemMode.BROWSE,
        )
    } else {
        BrowserFragmentDirections.actionOpenFolder(
            viewModel.organizationId,
            folderId,
            rootId,
            viewModel.movingItemId,
            viewModel.oldParentFolderId,
            BrowserItemMode.MOVE,
        )
    }
    findNavController().navigate(direction)
}

fun BrowserFragment.bindCapture() = captureImage()

private fun BrowserFragment.captureImage() {
    val image = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // The random UUID name gives each capture its own file in the cache directory, so an earlier
    // photo is not overwritten.
    val file =
        File(requireContext().cacheDir, "${UUID.randomUUID()}.jpg")
    // The camera writes to a content Uri from FileProvider rather than to a raw path. The
    // authority string has to match a FileProvider the app declares, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(
        requireContext(),
        "com.garlelia.android.crew.fileprovider", file,
    )
    image.putExtra(MediaStore.EXTRA_OUTPUT, uri)

    // This is called before the launch, so the Uri is recorded before any result for this capture
    // can arrive.
    updatePendingUri(uri)
    createDocumentLauncher.launchOrShowError(image)
}

fun BrowserFragment.bindDownloadState(documentId: String) = observeDownloadState(documentId)

private fun BrowserFragment.observeDownloadState(documentId: String) {
    val liveData = viewModel.loadDocument(documentId)

    // Only Complete acts. InProgress, Failed and Cancelled leave the observer attached and do
    // nothing.
    liveData.observeWithDispose(
        viewLifecycleOwner
    ) { dispose ->
        val state = this
        when (state) {
            is DownloadState.InProgress -> {
            }
            is DownloadState.Complete -> {
                // Disposing before opening means a repeated Complete emission cannot open the file
                // a second time.
                dispose()

                val file = File(state.filePath)
                val file1Record = state.record
                // If the fragment has no activity, the file is not opened, but the observer has
                // already been disposed.
                val context = activity ?: return@observeWithDispose

                context.openFile(file, file1Record)
            }
            is DownloadState.Failed -> {
            }
            is DownloadState.Cancelled -> {
            }
        }
    }
}

fun BrowserFragment.bindTargetFolder() = handleTargetFolderSelected()

private fun BrowserFragment.handleTargetFolderSelected() {
    // Without an old parent folder nothing is moved. A BROWSE navigation passes null for it.
    val oldParentFolderId = viewModel.oldParentFolderId ?: return
    // In MOVE mode movingItemId holds the fourth navigation argument, which navigateToMoveDestination
    // fills with originalFolderId. This throws if it is null.
    val documentIds = listOf(viewModel.movingItemId!!)
    // The destination is the current folder, or the root from uiState at the top level. With
    // neither, the function returns and nothing moves.
    val destinationId = viewModel.folderId ?: uiState?.rootId ?: return
    // Exactly one item is moved.
    viewModel.handleApiAction(
        action = BrowserAction.MoveDocuments(
            oldParentFolderId = oldParentFolderId,
            ids = documentIds,
            newParentFolderId = destinationId
        )
    ).observe(viewLifecycleOwner) { result ->
        if (result.isSuccess()) {
            // On success the back stack is popped to the browserFragment destination with
            // inclusive set to false; a failed result leaves navigation as it is.
            findNavController()
                .popBackStack(R.id.browserFragment, false)
        }
    }
}

fun BrowserFragment.bindFolderResult(action: BrowserAction) = observeFolderResult(action)

private fun BrowserFragment.observeFolderResult(action: BrowserAction) {
    // The action is sent and the result is not inspected here.
    viewModel.handleApiAction(
        action = action
    ).observeAutoDispose(viewLifecycleOwner)
}

fun BrowserFragment.bindItemSelection(item: BrowserMenuItem, isPro: Boolean) =
    handleItemSelected(item, isPro)

private fun BrowserFragment.handleItemSelected(item: BrowserMenuItem, isPro: Boolean) {
    when (item) {
        is BrowserMenuItem.UploadFileItem -> {
            // Both upload entries use pickDocumentLauncher and differ only in the MIME type filter
            // passed to setType.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).setType(BrowserFragment.anyMimeType)
            pickDocumentLauncher.launch(intent)
        }
        is BrowserMenuItem.UploadPhotoItem -> {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).setType(BrowserFragment.imageMimeType)
            pickDocumentLauncher.launch(intent)
        }
        is BrowserMenuItem.TakePhotoItem -> {
            (activity as? BaseActivity)?.runWithPermission(
                permissionType = PermissionType.CAMERA,
                onGranted = {
                    bindCapture()
                },
                onDenied = {
                    showFragmentSnackbar()
                }
            )
        }
        is BrowserMenuItem.CreateFolderItem -> {
            // Inside run, organizationId and folderId resolve to the view model's properties.
            viewModel.run {
                // Non-pro users are sent to the ORGANIZATION_PRO route, formatted with the
                // organization id, instead of seeing the dialog.
                if (!isPro) {
                    val link = String.format(
                        RouteType.ORGANIZATION_PRO.mFormattableFormat,
                        organizationId,
                    )
                    activity?.openRouterLink(link)
                } else {
                    // The factory builds a CreateFolder action in the current folder from the
                    // typed name. FolderNameDialogSetup keeps the positive button disabled while
                    // the name is empty.
                    showDialog(
                        CreateFolderDialog(
                            requireContext().resources,
                            ThemedFolderCreateInflater,
                            { view ->
                                BrowserAction.CreateFolder(
                                    folderName = view?.findViewById<EditText>(R.id.name_folder)?.text
                                        .toString(),
                                    parentId = viewModel.folderId,
                                    orgId = viewModel.organizationId
                                )
                            },
                            FolderNameDialogSetup
                        )
                    )
                }
            }
        }
        // The other entries come from the items sheet, which hands on their payloads instead.
        else -> Unit
    }
}

fun BrowserFragment.bindUploadProgress(uri: Uri) = observeUploadProgress(uri)

private fun BrowserFragment.observeUploadProgress(uri: Uri) {
    val liveData = viewModel.uploadFile(uri)

    // Observation stops at the first ERROR or IN_PROGRESS state, and only ERROR shows a snackbar.
    // Any other state keeps the observer listening.
    liveData.observeWithDispose(
        viewLifecycleOwner
    ) { dispose ->
        when (state) {
            DocumentUploadState.ERROR -> {
                showFragmentSnackbar()
                dispose()
            }
            DocumentUploadState.IN_PROGRESS -> {
                // Seeing IN_PROGRESS is enough to stop, so later states of the same upload are not
                // observed here.
                dispose()
            }
            else -> {
                // Do nothing
            }
        }
    }
}

fun BrowserFragment.bindDialog(config: DialogConfig<*>) = showDialog(config)

private fun BrowserFragment.showDialog(config: DialogConfig<*>) {
    // refreshTrigger is handed to the dialog; it is the same LiveData the bottom sheets write
    // their selections into.
    config.toDialogWithLiveData(
        requireContext(),
        viewModel.refreshTrigger,
    ).show()
}

fun BrowserFragment.bindMoveDestination(
    originalFolderId: String,
    currentTeamId: String?,
) = navigateToMoveDestination(originalFolderId, currentTeamId)

private fun BrowserFragment.navigateToMoveDestination(
    originalFolderId: String,
    currentTeamId: String?,
) {
    // The picker starts at the top level: folder and root are null, the fourth and fifth arguments
    // carry originalFolderId and currentTeamId, and the mode is MOVE.
    val direction = BrowserFragmentDirections.actionMove(
        viewModel.organizationId,
        null,
        null,
        originalFolderId,
        currentTeamId,
        BrowserItemMode.MOVE,
    )
    findNavController().navigate(direction)
}

fun BrowserFragment.bindFilterOption(option: FilterOption) = setFilterOption(option)

private fun BrowserFragment.setFilterOption(option: FilterOption) =
    viewModel.setFilterOption(option)

fun BrowserFragment.bindNewItemSheet(isPro: Boolean, folderAllowed: Boolean, fileAllowed: Boolean) = showNewItemSheet(isPro, folderAllowed, fileAllowed)

/**
 * The folder name layout is inflated with no parent, so the dialog becomes its container. This
 * inflater is used by showNewItemSheet.
 */
private val FolderCreateInflater: (Context) -> View = {
    LayoutInflater.from(it)
        .inflate(
            R.layout.dialog_folder_create,
            null,
            false
        )
}

/**
 * This is the same layout as FolderCreateInflater; it is used by the dialog opened on selecting
 * CreateFolderItem.
 */
private val ThemedFolderCreateInflater: (Context) -> View = {
    LayoutInflater.from(it)
        .inflate(
            R.layout.dialog_folder_create,
            null,
            false
        )
}

/**
 * This and FolderNameDialogSetupAlt both just call onDialogCreated.
 */
private val FolderNameDialogSetup: (Dialog, View?) -> Unit = { dialog, view ->
    onDialogCreated(dialog, view)
}

private fun onDialogCreated(dialog: Dialog, view: View?) {
    // The call is deferred with post because AlertDialog.getButton returns null until the dialog
    // is created; a null result would make the ?. skip the disabling.
    view?.post {
        disablePositiveButton(dialog)
    }
    // The watcher updates the button on each edit, so it stays disabled only while the name is
    // empty.
    view?.findViewById<EditText>(R.id.name_folder)
        ?.addTextChangedListener(
            FolderNameWatcher(dialog)
        )
}

/**
 * This throws ClassCastException if the dialog is not an AlertDialog.
 */
private fun disablePositiveButton(dialog: Dialog) {
    (dialog as AlertDialog)
        .getButton(DialogInterface.BUTTON_POSITIVE)
        ?.isEnabled = false
}

private class FolderNameWatcher(
    private val dialog: Dialog,
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        // Do nothing
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Do nothing
    }

    /**
     * A name of only spaces counts as non-empty and enables the button.
     */
    override fun afterTextChanged(editable: Editable) {
        (dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE)
            ?.isEnabled = editable.toString().isNotEmpty()
    }
}

fun BrowserFragment.bindDirectory(directoryId: String) = navigateToDirectory(directoryId)

private fun BrowserFragment.showNewItemSheet(
    isPro: Boolean,
    folderAllowed: Boolean,
    fileAllowed: Boolean,
) {
    // The dialog is built first so that CreateFolderItem can carry it.
    val dialog = CreateFolderDialog(
        requireContext().resources,
        FolderCreateInflater,
        { view ->
            BrowserAction.CreateFolder(
                folderName = view?.findViewById<EditText>(R.id.name_folder)?.text
                    .toString(),
                parentId = viewModel.folderId,
                orgId = viewModel.organizationId
            )
        },
        FolderNameDialogSetupAlt
    )

    // The create-folder entry is only offered when the flags allow it
    val items = if ((isPro && (folderAllowed || !fileAllowed)) || folderAllowed) {
        // The condition reduces to folderAllowed or (isPro and not fileAllowed). For example,
        // isPro true, folderAllowed false and fileAllowed false still offers the folder entry;
        // isPro true with fileAllowed true does not.
        listOf(
            BrowserMenuItem.TakePhotoItem,
            BrowserMenuItem.UploadPhotoItem,
            BrowserMenuItem.UploadFileItem,
            BrowserMenuItem.CreateFolderItem(dialog)
        )
    } else {
        // The photo and file entries appear in both lists; only the folder entry depends on the
        // flags.
        listOf(
            BrowserMenuItem.TakePhotoItem,
            BrowserMenuItem.UploadPhotoItem,
            BrowserMenuItem.UploadFileItem
        )
    }

    val adapter = BottomSheetItemAdapter(items)

    BottomSheets.createBottomSheet(
        requireContext(),
        adapter
    ) {
        // Unlike the items sheet, this sheet writes the selected item itself to refreshTrigger,
        // not a payload.
        viewModel.refreshTrigger.value = it
    }.show()
}

private val FolderNameDialogSetupAlt: (Dialog, View?) -> Unit = { dialog, view ->
    onDialogCreated(dialog, view)
}

private fun BrowserFragment.navigateToDirectory(directory: String) {
    val direction = BrowserFragmentDirections
        .actionPreviewDocument(
            documentId = directory,
            organizationId = viewModel.organizationId
        )
    findNavController().navigate(direction)
}

fun BrowserFragment.bindLayoutType(type: BrowserViewModel.BrowserLayoutType) = setLayoutType(type)

private fun BrowserFragment.setLayoutType(type: BrowserViewModel.BrowserLayoutType) =
    viewModel.setLayoutType(type)

fun BrowserFragment.bindSortType(action: BrowserSortType) = setSortType(action)

private fun BrowserFragment.setSortType(action: BrowserSortType) = viewModel.setSortType(action)

fun BrowserFragment.bindSortMenu(anchor: View) = showSortMenu(anchor)

private fun BrowserFragment.showSortMenu(anchor: View) {
    anchor.showPopupMenu(R.menu.browser_sort_menu) { itemId ->
        val menuId = BrowserSortType.values().firstOrNull { it.menuId == itemId }
        menuId?.let {
            // This goes through bindSortType, which ends in viewModel.setSortType.
            bindSortType(menuId)
        }
    }
}
