package io.crew.files.preview

import ej.l_2
import lifecycle.filterNonNull
import lifecycle.toObservable
import app.org.FilesSettings
import app.org.Organization
import permission.isOrganizationAdmin

internal object PreviewStreams {
  fun observeAdminStatus(viewModel: PreviewViewModel): l_2<Boolean> =
    if (viewModel.organizationId != null) {
      isOrganizationAdmin(
        repositoryFactory = viewModel.permissionFactory,
        userId = viewModel.currentUserId,
        organizationId = viewModel.organizationId,
      )
    } else {
      // Without an organization id, the user is treated as not an admin.
      l_2.l0(false)
    }

  fun observeFilesSettings(viewModel: PreviewViewModel): l_2<FilesSettings> =
    if (viewModel.organizationId != null) {
      viewModel.organizationRepository.getOrganization(viewModel.organizationId)
        .filterNonNull()
        .toObservable()
        .n0 { organization -> organization.toEntityState() }
        .D()
    } else {
      l_2.O()
    }

  /**
   * An organization without files settings gets defaults with sharing enabled.
   */
  private fun Organization.toEntityState(): FilesSettings = settings?.files ?: FilesSettings(
    showExpanded = true,
    includeMode = false,
    sharingEnabled = true,
    restrictEditsSetting = null,
  )
}
