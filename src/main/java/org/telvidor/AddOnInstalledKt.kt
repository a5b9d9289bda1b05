package org.telvidor

import app.di4.RepositoryContainer
import rx.Observable2

/**
 * @return an [Observable2] of [Boolean] indicating whether the add on checked by
 * [AddOnInstalledCheck] is installed or not
 */
fun RepositoryContainer.observeAddOnInstalled(
  organizationId: String
): Observable2<Boolean> =
  AddOnInstalledCheck(
    organizationId = organizationId,
    organizationAddOnRepository = organizationAddOnRepository
  ).isInstalled()
