package io.crew.files.browser

import androidx.lifecycle.LiveData
import androidx.work.Data
import api.ApiResult
import api.CrewError
import app.data.DocumentUploadProgress
import app.files2.hasEnterpriseDocuments
import app.files2.runApiAction
import io.reactivex.rxjava3.core.Single
import io.crew.android.networking.error.ErrorCode
import io.crew.android.persistence.repositories.DocumentUploadState
import app.rx3.toLiveData
import app.org.FilesSettings
import app.org.Organization
import app.org.isProActive
import app.rx3.toLiveDataSingle
import permission.isOrganizationAdmin
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.files3.TabConfig
import app.files3.filterOrDefault
import app.files3.layoutOrDefault
import app.files3.saveTabConfig
import app.files3.sortOrDefault

/**
 * Applies the given [newOptions], falling back to the defaults for unset filter, sort and layout
 * options, and publishes the result to the tab config relay.
 */
internal fun BrowserViewModel.applyOptions(newOptions: TabConfig) {
  // TabConfig takes filter, sort and layout in that order, and `it` holds the filter option.
  val options = newOptions.filterOrDefault().let {
    newOptions.sortOrDefault().let { sortOption ->
      newOptions.layoutOrDefault()
        .let { layoutOption -> TabConfig(it, sortOption, layoutOption) }
    }
  }
  tabConfigRelay.accept(options)
}

internal fun BrowserViewModel.handleApiAction(
  action: BrowserAction
): LiveData<ApiResult<*>> {

  // Cleared in handleApiResult on every result, including failures.
  loading.postValue(true)
  val single: Single<ApiResult<*>> = documentRepository.runApiAction(action)
    .map { apiResult -> handleApiResult(apiResult) }

  return single.toLiveDataSingle()
}

private fun BrowserViewModel.handleApiResult(apiResult: ApiResult<*>): ApiResult<*> {
  loading.postValue(false)
  // The UI state is posted only when the result carries error details.
  apiResult.getErrorDetails()?.let { uiState.postValue(it) }
  return apiResult
}

/**
 * Determine if selection state should be enabled or disabled
 * e.g. for selecting files and folders
 */
internal fun BrowserViewModel.observeSelectionState() = permissionFactory.isOrganizationAdmin(
  userId = currentUserId,
  organizationId = organizationId
)

/**
 * Emits nothing until the organization exists.
 */
internal fun BrowserViewModel.observeIsEnterprise() = organizationRepository
  .getOrganization(organizationId)
  .filterNonNull()
  .toObservable()
  .map { it.isEnterpriseOrganization() }
  .distinctUntilChanged()
  .toLiveData()

private fun Organization.isEnterpriseOrganization(): Boolean = isProActive()

internal fun BrowserViewModel.observeOrganizationSettings() = organizationRepository
  .getOrganization(organizationId)
  .filterNonNull()
  .toObservable()
  .map { it.organizationSettings() }
  .distinctUntilChanged()

/**
 * These defaults apply when the organization has no files settings: files are enabled, not limited
 * to admins, and sharing is on.
 */
private fun Organization.organizationSettings(): FilesSettings = settings?.files
  ?: FilesSettings(
    enabled = true,
    onlyAdminsCanCreate = false,
    sharingEnabled = true,
    rootFolderId = null
  )

/**
 * Whether the enterprise tab should be shown. Without enterprise documents, the filter option
 * is switched to the organization.
 */
internal fun BrowserViewModel.shouldShowEnterpriseTab() = documentRepository.hasEnterpriseDocuments(
  organizationId,
  organizationRepository
)
  .map {
    // This side effect runs on each emission without enterprise documents and switches the filter
    // to the organization.
    if (!it) {
      applyOptions(tabConfig.copy(filterOption = FilterOption.ORGANIZATION))
    }
    // The tab shows only at the root folder and never in move mode.
    it && folderId == null && itemMode != BrowserItemMode.MOVE
  }
  .distinctUntilChanged()
  .toLiveData()

/**
 * Builds the document upload progress from the work [data], or null when no operation id is set.
 */
internal fun uploadStateFromData(
  data: Data,
  cancelled: Boolean = false
): DocumentUploadProgress? {
  // Without an operationId there is no upload to report.
  val operationId = data.getString("operationId") ?: return null
  val documentId = data.getString("documentId")
  val progress = data.getInt("progress", 0)
  val state = if (cancelled) DocumentUploadState.CANCELLED
  else DocumentUploadState.values()[data.getInt("state", DocumentUploadState.IN_PROGRESS.ordinal)]
  // Only a message is stored, so the error gets the UNKNOWN code and 0.
  val error = data.getString("error")?.let { CrewError(ErrorCode.UNKNOWN, it, 0) }
  return DocumentUploadProgress(documentId, operationId, progress, state, error)
}

/**
 * Saves the current tab config to the config store.
 */
internal fun BrowserViewModel.reload() {
  refreshItems()
}

private fun BrowserViewModel.refreshItems() {
  configStore.saveTabConfig(tabConfig)
}
