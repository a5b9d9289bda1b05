/*
 * Backs the file browser screen for one organization. It merges the folder's documents, selection
 * state, organization settings, upload progress, search text and tab options into the rows shown,
 * and builds each document's action menu. Filter, layout and sort choices copy the current
 * tabConfig and pass it to applyOptions, while viewItems writes the options it receives back into
 * tabConfig, so later copies keep the other fields. Upload progress reaches uploadProgressRelay
 * only while refreshObservable is subscribed. Ids that are missing from the listed items flow
 * through documentIdsRelay into uploadItems. Small callable classes at the end wire up the rename
 * dialog.
 */
package io.crew.files.browser

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.CrewError
import app.config2.AppConfig2
import app.data.DocumentRepository
import app.data.DocumentUploadProgress
import app.data.OrganizationRepository
import app.data.EntityExistenceChecker
import io.reactivex.rxjava3.kotlin.Observables
import app.files2.DownloadState
import app.files2.downloadDocument
import app.files2.enqueueUpload
import org.apache.commons.io.FilenameUtils
import app.files2.getOrganizationDocuments
import app.files2.observeUploads
import app.files.FileRecord
import app.files.isFolder
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.Domain
import io.crew.android.persistence.repositories.DocumentUploadState
import java.util.concurrent.TimeUnit
import app.rx3.toLiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import app.org.Organization
import app.di4.RepositoryContainer
import com.garlelia.android.crew.R
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toOptional
import app.lifecycle.rx.toObservable
import app.files3.TabConfig
import app.files3.filterOrDefault
import app.files3.layoutOrDefault
import app.files3.readTabConfig
import app.files3.sortOrDefault
import io.reactivex.rxjava3.schedulers.Schedulers

/** ViewModel that provides the list of files and some actions that can be performed on them */
class BrowserViewModel(
  val organizationId: String,
  var parentFolderId: String?,
  val folderId: String?,
  val movingItemId: String?,
  val oldParentFolderId: String?,
  val itemMode: BrowserItemMode?,
  val currentUserId: String,
  val documentRepository: DocumentRepository,
  val organizationRepository: OrganizationRepository,
  private val remoteEntityRepository: EntityExistenceChecker,
  val permissionFactory: RepositoryContainer,
  application: Application
) : AndroidViewModel(application) {

  /**
   * Chosen through layoutOrDefault on the tab options and handed to every row built in viewItems,
   * so one emission never mixes grid and list rows.
   */
  enum class BrowserLayoutType {
    GRID,
    LIST
  }

  /**
   * Supplies the injected repositories, user id and application itself, so callers pass only the
   * per-screen navigation values.
   */
  interface AssistedFactory {
    fun create(
      organizationId: String,
      parentFolderId: String?,
      folderId: String?,
      movingItemId: String?,
      oldParentFolderId: String?,
      itemMode: BrowserItemMode?
    ): BrowserViewModel
  }

  companion object {
    /** Creates a [ViewModelProvider.Factory] that builds the view model through [AssistedFactory]. */
    fun createFactory(
      assistedFactory: AssistedFactory,
      args: BrowserFragmentArgs
    ): ViewModelProvider.Factory = AssistedViewModelFactory(assistedFactory, args)

    /**
     * Maps the navigation arguments onto AssistedFactory.create and ignores modelClass, so it must
     * only be asked for a BrowserViewModel; any other class fails at the unchecked cast.
     */
    private class AssistedViewModelFactory(
      private val assistedFactory: AssistedFactory,
      private val args: BrowserFragmentArgs
    ) : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(
          organizationId = args.organizationId,
          parentFolderId = args.folderId,
          folderId = args.folderId,
          movingItemId = args.movingItemId,
          oldParentFolderId = args.oldParentFolderId,
          itemMode = args.itemMode,
        )
            as T
      }
    }
  }

  /**
   * Resources, uploads and downloads all use the application context, which outlives any single
   * screen.
   */
  val context: Context
    get() = getApplication<Application>().applicationContext

  /**
   * Seeded with an empty list so that viewItems' combineLatest can emit before any upload has been
   * reported.
   */
  private val uploadProgressRelay =
      BehaviorRelay.create<List<DocumentUploadProgress>>().apply { accept(emptyList()) }

  val configStore = AppConfig2.getInstance()
  /**
   * Seeded with an empty query for the same reason: combineLatest waits for every source to emit
   * once.
   */
  val searchQueryRelay =
    BehaviorRelay.create<String>().apply { accept("") }
  /**
   * Receives the ids that viewItems finds among the document ids but not among the loaded records.
   */
  val documentIdsRelay = PublishRelay.create<List<String>>()

  val loading = MutableLiveData<Boolean>()
  val uiState: MediatorLiveData<CrewError?> = createVersioned()
  val refreshTrigger: MediatorLiveData<Any> = createVersioned()

  /**
   * throttleWithTimeout emits a list only after 5 seconds with no newer one. switchMap then drops
   * any fetch still running for an older list, so only the newest batch of ids is resolved.
   */
  val uploadItems =
      documentIdsRelay
          .throttleWithTimeout(5L, TimeUnit.SECONDS, Schedulers.computation())
          .switchMap { ids -> documentRepository.getDocumentsByIds(ids).toObservable() }
          .toLiveData()

  val filterOption = MutableLiveData<FilterOption>()
  /**
   * Falls back to a default TabConfig when nothing is stored. viewItems later overwrites it with
   * every options value it receives.
   */
  var tabConfig = configStore.readTabConfig() ?: TabConfig()
  /**
   * Inside apply, value is the new relay's own value, which is still null, so the relay starts
   * with a default TabConfig and not with the stored one.
   */
  val tabConfigRelay =
    BehaviorRelay.create<TabConfig>()
      .apply { accept(value ?: TabConfig()) }

  /**
   * Runs after tabConfigRelay is created and before viewItems, because Kotlin runs initializers in
   * declaration order.
   */
  init {
    applyOptions(tabConfig)
  }

  /**
   * combineLatest emits once all six sources have emitted, then again on any change. Upload
   * progress is limited to one value per second, so a busy upload does not rebuild the list on
   * every tick.
   */
  val viewItems: LiveData<List<BrowserViewItem>> =
      Observables.combineLatest(
              documentRepository.getOrganizationDocuments(
                parentFolderId,
                organizationId,
                organizationRepository
              ),
              observeSelectionState(),
              observeOrganizationSettings(),
              uploadProgressRelay.throttleLatest(1L, TimeUnit.SECONDS),
              searchQueryRelay,
              tabConfigRelay
          ) { (documentIds, items), isSelectFile, organizationSettings, uploadProgressList, searchQuery, options ->
            // Ids that are no longer among the listed items are fetched separately
            val id1 = documentIds.toSet()
            // Example: document ids [a, b, c] and records with ids [a, b] give newIds [c], which
            // is pushed to documentIdsRelay.
            val id2 = items.mapNotNull { it.id }
            val newIds = (id1 - id2.toSet()).toList()
            if (newIds.isNotEmpty()) documentIdsRelay.accept(newIds)

            val oldDocIdsMap: Map<String, FileRecord> =
              items.mapNotNull { item -> item.id?.let { it to item } }.toMap()

            // Side effects on each emission: the filter is published for the UI, and tabConfig
            // takes the three option fields so that the setters copy from the latest state.
            this@BrowserViewModel.filterOption.postValue(options.filterOrDefault())
            tabConfig =
              tabConfig.copy(
                filterOption = options.filterOption,
                sortType = options.sortType,
                layoutType = options.layoutType
              )

            val layoutType: BrowserLayoutType = options.layoutOrDefault()
            val selectedFilterOption: FilterOption = options.filterOrDefault()
            val selectedSortType: BrowserSortType = options.sortOrDefault()

            val documentItems =
              items.toDocumentItems(
                layoutType,
                selectedFilterOption,
                searchQuery,
                selectedSortType,
                itemMode ?: BrowserItemMode.BROWSE,
                movingItemId,
              )

            val filteredItems = mutableListOf<BrowserViewItem>()

            for (item in documentItems) {
              val currentItem = item as BrowserViewItem.Document
              val docRecord: FileRecord? = oldDocIdsMap[currentItem.documentId]
              // Enterprise status comes from the record's owner. An id with no record counts as
              // non-enterprise.
              currentItem.isEnterprise =
                  docRecord?.ownershipId?.entityType == EntityType.ENTERPRISE_ACCOUNT

              // Enterprise rows show under every filter except ORGANIZATION. Other rows show under
              // ORGANIZATION, or under any filter while a move is in progress (oldParentFolderId
              // set). Example: filter ORGANIZATION hides an enterprise row and keeps a
              // non-enterprise one.
              when (currentItem.isEnterprise) {
                true -> selectedFilterOption != FilterOption.ORGANIZATION
                false ->
                  selectedFilterOption == FilterOption.ORGANIZATION || oldParentFolderId != null
                else -> false
              }.let {
                // A visible row must also match a non-empty query and must not share its id with
                // any entry in the upload list, so an uploading file appears once, as its progress
                // row.
                if (it &&
                  (searchQuery.isEmpty() ||
                    (searchQuery.isNotEmpty() &&
                      currentItem.matchesName(searchQuery))) &&
                  uploadProgressList.none { upload -> upload.documentId == currentItem.documentId }
                ) {
                  filteredItems.add(item)
                }
              }
            }

            val mutableUiItems: MutableList<BrowserViewItem> = mutableListOf()
            mutableUiItems.addAll(filteredItems)

            // Progress rows follow the document rows. The id falls back to operationId when the
            // upload has no document id yet, and the uptime stamp gives every emission a new
            // updatedAt even when progress is unchanged.
            uploadProgressList
              .filter { it.state == DocumentUploadState.IN_PROGRESS }
              .forEach { documentUpload ->
                mutableUiItems.add(
                  BrowserViewItem.UploadingDocument(
                    documentId = documentUpload.documentId ?: documentUpload.operationId,
                    progress = documentUpload.progress,
                    updatedAt = SystemClock.uptimeMillis(),
                    layoutType = options.layoutOrDefault()
                  )
                )
              }
            // A missing enabled flag counts as disabled here, as in panelState and the menus.
            val featureEnabled = organizationSettings.enabled ?: false
            // Editable when picking a file, or when the feature is off or unset. Example: not
            // selecting with enabled = true gives false.
            val isEditable = isSelectFile || !featureEnabled
            val isRootFolder = parentFolderId == null
            val searchNotEmpty = searchQuery.isNotEmpty()

            // The extra rows are appended after the items. An empty list gets a search bar only
            // when a query is typed, plus an empty state. A non-empty list always gets a search
            // bar and a RecentHeader.
            when (isEditable) {
              true ->
                when (mutableUiItems.isEmpty()) {
                  true -> {
                    if (searchNotEmpty) {
                      mutableUiItems.add(BrowserViewItem.SearchBar(layoutType))
                    }
                    // Only the editable path tells the root apart from a subfolder. Example:
                    // editable, root, no items and an empty query give
                    // [RootEmptyState(hasPermission = true)].
                    when (isRootFolder) {
                      true ->
                        mutableUiItems.add(
                          BrowserViewItem.RootEmptyState(
                            layoutType = layoutType,
                            hasPermission = isEditable
                          )
                        )
                      false ->
                        mutableUiItems.add(
                          BrowserViewItem.FolderEmptyState(
                            layoutType = layoutType,
                            hasPermission = isEditable
                          )
                        )
                    }
                  }
                  false -> {
                    mutableUiItems.add(BrowserViewItem.SearchBar(layoutType))
                    // The header reads the sort from the relay's current value, not from this
                    // emission's options.
                    mutableUiItems.add(
                      BrowserViewItem.RecentHeader(
                        layoutType = layoutType,
                        sortType = this@BrowserViewModel.tabConfigRelay.value?.sortOrDefault()
                      )
                    )
                  }
                }
              false ->
                when (mutableUiItems.isEmpty()) {
                  true -> {
                    if (searchNotEmpty) {
                      mutableUiItems.add(BrowserViewItem.SearchBar(layoutType))
                    }
                    // Here hasPermission is always false, and the subfolder empty state is used
                    // even at the root.
                    mutableUiItems.add(
                      BrowserViewItem.FolderEmptyState(
                        layoutType = layoutType,
                        hasPermission = isEditable
                      )
                    )
                  }
                  false -> {
                    mutableUiItems.add(BrowserViewItem.SearchBar(layoutType))
                    mutableUiItems.add(
                      BrowserViewItem.RecentHeader(
                        layoutType = layoutType,
                        sortType = this@BrowserViewModel.tabConfigRelay.value?.sortOrDefault()
                      )
                    )
                  }
                }
            }
            mutableUiItems.toList()
          }
          .toLiveData()

  /**
   * Observable that emits whenever the upload progress changes. The uploads still in progress are
   * forwarded to the upload progress relay, which updates the list.
   */
  val refreshObservable =
      documentRepository
          .observeUploads(context)
          .map { uploads -> uploads.filter { it.state == DocumentUploadState.IN_PROGRESS } }
          .map { uploadProgressRelay.accept(it) }

  /**
   * Each call builds a new stream and LiveData. A missing document yields an empty menu, and the
   * menu is rebuilt whenever the document, selection, settings or plan flag changes.
   */
  fun loadDocumentItems(documentId: String): LiveData<List<BrowserMenuItem>> =
      Observables
          .combineLatest(
              documentRepository.observeDocument(documentId).toOptional().toObservable(),
              observeSelectionState(),
              observeOrganizationSettings(),
              observeIsEnterprise().toObservable()
          ) { document, isSelectFile, organizationSettings, isPro ->
            val file: FileRecord? = document.orNull()
            val isFeatureEnabled = organizationSettings.enabled ?: false
            if (file == null) {
              return@combineLatest emptyList<BrowserMenuItem>()
            }
            val items = mutableListOf<BrowserMenuItem>()
            val fileDetailsMenuResult =
                BrowserMenuItem.FileDetailsItem(
                    BrowserMenuItem.FileDetailsItem.FileDetailsResult(documentId)
                )
            val openWithMenuResult =
                BrowserMenuItem.OpenWithItem(
                    BrowserMenuItem.OpenWithItem.OpenWithResult(documentId)
                )
            // The dialog reads the content view, the new name and the button setup from the
            // callable classes below.
            val renameMenuDialog =
                BrowserMenuItem.RenameItem(
                    RenameFileDialog(
                        resources = context.resources,
                        contentViewProvider = RenameDialogViewFactory(file),
                        onPositiveResult = RenameTextExtractor(documentId),
                        onShow = RenameDialogSetup
                    )
                )
            // At the root, the destination comes from rootFolderId. Without it, Move is left out.
            val destinationParentFolderId =
                parentFolderId
                    ?: organizationSettings.rootFolderId?.id
            val moveMenuResult =
                destinationParentFolderId?.let {
                  BrowserMenuItem.MoveItem(
                      BrowserMenuItem.MoveItem.MoveResult(
                          documentId,
                          it
                      )
                  )
                }
            val deleteFileMenuDialog =
                BrowserMenuItem.DeleteItem(
                    DeleteDocumentDialog(
                        resources = context.resources,
                        onPositiveResult = BrowserAction.DeleteFile(documentId)
                    )
                )
            // Folder and file deletes differ only in the dialog shown; both confirm with the same
            // DeleteFile action.
            val deleteFolderMenuDialog =
                BrowserMenuItem.DeleteItem(
                    DeleteFolderDialog(
                        resources = context.resources,
                        onPositiveResult = BrowserAction.DeleteFile(documentId)
                    )
                )

            // When not selecting and the feature is enabled, the menu is read-only: Open With for
            // non-folders when sharingEnabled is true, then File Details. Example: a folder gets
            // only File Details.
            when (isSelectFile.not() && isFeatureEnabled) {
              true -> {
                if (organizationSettings.sharingEnabled == true && !file.isFolder) {
                  items.add(openWithMenuResult)
                }
                items.add(fileDetailsMenuResult)
              }
              // Otherwise non-folders get Open With. Non-enterprise items also get Rename, Move
              // (only when isPro and a destination exists) and the matching delete.
              false -> {
                if (!file.isFolder) {
                  items.add(openWithMenuResult)
                }
                val isEnterprisePlan =
                  file.ownershipId?.entityType == EntityType.ENTERPRISE_ACCOUNT
                // Do not include "Rename" or "Move" options for Enterprise docs
                if (!isEnterprisePlan) {
                  items.add(renameMenuDialog)
                  if (isPro && moveMenuResult != null) {
                    items.add(moveMenuResult)
                  }
                  if (file.isFolder) {
                    items.add(deleteFolderMenuDialog)
                  } else {
                    items.add(deleteFileMenuDialog)
                  }
                }
              }
            }
            return@combineLatest items
          }
          .toLiveData()

  /**
   * Each setter changes one field of the current tabConfig and keeps the other two.
   */
  fun setFilterOption(filterOption: FilterOption?) {
    applyOptions(tabConfig.copy(filterOption = filterOption))
  }

  fun setLayoutType(layoutType: BrowserLayoutType) {
    applyOptions(tabConfig.copy(layoutType = layoutType))
  }

  fun setSortType(sortType: BrowserSortType?) {
    applyOptions(tabConfig.copy(sortType = sortType))
  }

  /**
   * A getter, so every read builds a new stream and a new LiveData; callers should read it once
   * and observe that.
   */
  val panelState: LiveData<OptionsMenuConfig>
    get() =
      Observables.combineLatest(
              observeSelectionState(),
              tabConfigRelay,
              observeOrganizationSettings()
          )
          .map { (isSelectFile, options, organizationSettings) ->
            val isFeatureEnabled = organizationSettings.enabled ?: false
            // Example: not selecting with the feature enabled gives disablePanels true, which
            // hides the add button under every filter.
            val disablePanels = isSelectFile.not() && isFeatureEnabled
            val rootFolderId = organizationSettings.rootFolderId?.id
            OptionsMenuConfig(
              canViewAddOnSettings = isSelectFile,
              canViewAddButton =
                options.filterOrDefault() ==
                  FilterOption.ORGANIZATION && disablePanels.not(),
              rootId = rootFolderId
            )
          }
          .toLiveData()

  /**
   * Checks if the given Organization has the `DOCUMENTS` domain disabled.
   *
   * This function examines the list of domains associated with the provided [Organization]
   * and determines if the `DOCUMENTS` domain is present. If the list of domains is not null
   * and does not contain [Domain.DOCUMENTS], it indicates that the documents functionality
   * is disabled for the organization.
   *
   * @param organization The [Organization] to check.
   * @return `true` if the organization has the `DOCUMENTS` domain disabled, `false` otherwise.
   */
  private fun isDocumentsDomainDisabled(organization: Organization): Boolean =
      organization.domains?.contains(Domain.DOCUMENTS) == false

  /**
   * Also rebuilt on each read. It emits the organization only when its domain list is present and
   * lacks DOCUMENTS; otherwise it never emits.
   */
  val documentsDisabled: LiveData<Organization>
    get() =
      organizationRepository
          .getOrganization(organizationId)
          .filterNonNull()
          .toObservable()
          .filter(::isDocumentsDomainDisabled)
          .toLiveData()

  /**
   * Uploads a file at a given [Uri] to the organization's documents.
   *
   * @param fileUri The [Uri] of the file to upload.
   * @return A [LiveData] object that emits [DocumentUploadProgress] events to track the progress of
   *   the upload.
   */
  fun uploadFile(fileUri: Uri): LiveData<DocumentUploadProgress> {
    // parentFolderId is read at call time, so an upload goes to the folder currently set, or to no
    // parent folder at the root.
    return documentRepository
        .enqueueUpload(
            context = context,
            fileUri = fileUri,
            parentEntityType = EntityType.ORGANIZATION,
            parentEntityId = organizationId,
            parentFolderId = parentFolderId
        )
  }

  /**
   * Loads a document from the repository based on the provided [documentId].
   *
   * [loading] is set while the download runs.
   *
   * @param documentId The ID of the document to load.
   * @return LiveData that emits the download's state, with the loaded document.
   */
  fun loadDocument(documentId: String): LiveData<DownloadState> {
    // doFinally clears loading on success, on error and when the observer disposes the stream, so
    // the flag does not stay set.
    return documentRepository.downloadDocument(documentId, remoteEntityRepository, context)
        .doOnSubscribe { loading.postValue(true) }
        .doFinally { loading.postValue(false) }
        .toLiveData()
  }

  /**
   * Called when the ViewModel is no longer used and will be destroyed.
   *
   * Stops the document and organization repositories. The view model holds no subscriptions of
   * its own: its streams end with the LiveData observers that subscribed to them.
   */
  override fun onCleared() {
    super.onCleared()
    this.documentRepository.stopListening()
    this.organizationRepository.stopListening()
  }

  /**
   * Receives the dialog and its content view. It disables the positive button right away and
   * re-enables it as the name field changes.
   */
  private object RenameDialogSetup : (Dialog, View?) -> Unit {

    private class DisableButtonRunnable(private val dialog: Dialog) : Runnable {
      /**
       * Posted rather than run at once so it runs after the current message. The safe call skips a
       * button that does not exist.
       */
      override fun run() {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
      }
    }

    private class ButtonStateWatcher(private val dialog: Dialog) : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

      /**
       * Enabled exactly when the field is non-empty. A prefilled name leaves the button disabled
       * until the first edit.
       */
      override fun afterTextChanged(editable: Editable) {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled =
            editable.toString().isNotEmpty()
      }
    }

    /**
     * A null view skips both steps, so the button is neither disabled nor tracked.
     */
    override fun invoke(dialog: Dialog, view: View?) {
      view?.post(DisableButtonRunnable(dialog))
      view?.findViewById<EditText>(R.id.rename_filename)
          ?.addTextChangedListener(ButtonStateWatcher(dialog))
    }
  }

  /**
   * Turns the confirmed dialog's name field into a RenameDocument action for the captured id.
   */
  private class RenameTextExtractor(private val documentId: String) : (View?) -> BrowserAction {
    override fun invoke(dialogView: View?): BrowserAction {
      val newName =
          dialogView?.findViewById<EditText>(R.id.rename_filename)
              ?.text
              .toString()
      return BrowserAction.RenameDocument(documentId, newName)
    }
  }

  /**
   * Builds the rename content view with the name prefilled without its extension, for example
   * "report.pdf" becomes "report".
   */
  private class RenameDialogViewFactory(private val file: FileRecord) : (Context) -> View {
    override fun invoke(themedContext: Context): View {
      val view = LayoutInflater.from(themedContext)
          .inflate(R.layout.dialog_content_rename, null, false)
      // A null filename is treated as an empty string before its extension is dropped.
      view?.findViewById<EditText>(R.id.rename_filename)
          ?.setText(FilenameUtils.getBaseName(file.filename ?: ""))
      return view
    }
  }
}
