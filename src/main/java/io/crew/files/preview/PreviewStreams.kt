/*
 * Builds the two reactive inputs for the preview menu: whether the current user is an organization
 * admin, and the organization's files settings. Each falls back to a fixed value when no
 * organization id is set.
 */
package io.crew.files.preview

import io.reactivex.rxjava3.core.Observable
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.FilesSettings
import app.org.Organization
import permission.isOrganizationAdmin

internal object PreviewStreams {
  fun observeAdminStatus(viewModel: PreviewViewModel): Observable<Boolean> =
    if (viewModel.organizationId != null) {
      viewModel.permissionFactory.isOrganizationAdmin(
        userId = viewModel.currentUserId,
        organizationId = viewModel.organizationId,
      )
    } else {
      Observable.just(false)
    }

  fun observeFilesSettings(viewModel: PreviewViewModel): Observable<FilesSettings> =
    if (viewModel.organizationId != null) {
      viewModel.organizationRepository.getOrganization(viewModel.organizationId)
        .filterNonNull()
        .toObservable()
        .map { organization -> organization.toEntityState() }
        .distinctUntilChanged()
    } else {
      Observable.just(
        FilesSettings(
          enabled = true,
          onlyAdminsCanCreate = false,
          sharingEnabled = true,
          rootFolderId = null,
        ),
      )
    }

  /**
   * An organization without files settings gets the same defaults as having no organization at
   * all.
   */
  private fun Organization.toEntityState(): FilesSettings = settings?.files ?: FilesSettings(
    enabled = true,
    onlyAdminsCanCreate = false,
    sharingEnabled = true,
    rootFolderId = null,
  )
}
