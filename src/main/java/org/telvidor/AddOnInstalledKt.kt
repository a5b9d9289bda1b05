package org.telvidor

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

/**
 * @return an [Observable] of [Boolean] indicating whether the add on checked by
 * [AddOnInstalledCheck] is installed or not
 */
fun RepositoryContainer.observeAddOnInstalled(
  organizationId: String
): Observable<Boolean> =
  AddOnInstalledCheck(
    organizationId = organizationId,
    organizationAddOnRepository = organizationAddOnRepository
  ).isInstalled()
