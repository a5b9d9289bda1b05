/*
 * Drives the document preview screen. loadPreview turns download progress into FileState values
 * for the renderer and remembers the finished file. share later publishes that file as a
 * PreviewSelection through previewResult. observePermissions merges admin status and files
 * settings into the options menu config. The view model is created through a Dagger assisted
 * factory that takes the document and organization ids from the fragment's arguments.
 */
package io.crew.files.preview

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.CrewError
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.data.DocumentRepository
import app.data.EntityExistenceChecker
import app.data.OrganizationRepository
import app.di4.RepositoryContainer
import app.files.FileRecord
import app.files2.downloadDocument
import app.files2.DownloadState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import app.lifecycle.rx.createVersioned
import app.org.FilesSettings
import app.rx3.toLiveData
import java.io.File

class PreviewViewModel @AssistedInject constructor(
  @Assisted("documentId") val documentId: String?,
  @Assisted("organizationId") val organizationId: String?,
  val currentUserId: String,
  private val documentRepository: DocumentRepository,
  val organizationRepository: OrganizationRepository,
  private val remoteEntityRepository: EntityExistenceChecker,
  val permissionFactory: RepositoryContainer,
  application: Application,
) : AndroidViewModel(application) {
  /**
   * Both fields are set only by a Content state in loadPreview and stay null until then, so share
   * does nothing before a download completes.
   */
  private var selectedPath: String? = null
  private var selectedDocument: FileRecord? = null

  val loading = MutableLiveData<Boolean>()
  val viewState = createVersioned<CrewError>()
  val previewResult = createVersioned<Any>()

  fun loadPreview(documentId: String): LiveData<FileState> =
    documentRepository.downloadDocument(
      documentId = documentId,
      remoteEntityRepository = remoteEntityRepository,
      context = appContext,
    ).map { downloadState ->
      downloadState.toFileState()
    }.map { fileState ->
      (fileState as? FileState.Content)?.let { selected ->
        selectedPath = selected.path
        selectedDocument = selected.document
      }
      fileState
    }.toLiveData()

  fun observeDocument(documentId: String): LiveData<FileRecord> =
    documentRepository.observeDocument(documentId)

  /**
   * The repository stops listening when this view model is cleared.
   */
  override fun onCleared() {
    super.onCleared()
    documentRepository.stopListening()
  }

  fun observePermissions(): LiveData<PreviewOptionsMenuConfig> = Observable.combineLatest(
    PreviewStreams.observeAdminStatus(this),
    PreviewStreams.observeFilesSettings(this),
    BiFunction<Boolean, FilesSettings, PreviewOptionsMenuConfig> { isAdmin, filesSettings ->
      val isAdminOrFilesEnabled = (filesSettings.sharingEnabled ?: false) || isAdmin
      PreviewOptionsMenuConfig(isAdminOrFilesEnabled)
    },
  ).toLiveData()

  fun share() {
    val document = selectedDocument
    val path = selectedPath
    if (document != null && path != null) {
      previewResult.value = PreviewSelection(
        file = File(path),
        document = document,
      )
    }
  }

  val appContext: Context
    get() = getApplication<Application>().applicationContext

  @dagger.assisted.AssistedFactory
  interface AssistedFactory {
    fun create(
      @Assisted("documentId") documentId: String?,
      @Assisted("organizationId") organizationId: String?,
    ): PreviewViewModel
  }

  companion object {
    fun factory(
      assistedFactory: AssistedFactory,
      args: PreviewFragmentArgs,
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
      // The cast assumes the requested class is PreviewViewModel; any other requested class still
      // gets a PreviewViewModel.
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(args.documentId, args.organizationId) as T
    }
  }

  /**
   * A running download shows its title, a finished one its content; a failed download without a
   * document closes the preview, a cancelled one shows the document's details.
   */
  private fun DownloadState.toFileState(): FileState = when (this) {
    is DownloadState.InProgress -> FileState.Title(record)
    is DownloadState.Complete -> FileState.Content(
      filePath,
      mimeType ?: record.mimeType.orEmpty(),
      record,
    )
    is DownloadState.Failed -> FileState.Closed(record)
    is DownloadState.Cancelled -> FileState.Details(record)
  }
}
