package org.telvidor

import addon.OrganizationAddOn
import com.google.common.base.Optional
import io.crew.android.models.addon.OrganizationAddOnStatus
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.data.OrganizationAddOnRepository
import io.reactivex.rxjava3.core.Observable

/** Observe whether the add on with a fixed id is installed in an organization. */
class AddOnInstalledCheck(
  private val organizationId: String,
  private val organizationAddOnRepository: OrganizationAddOnRepository
) {
  /**
   * Repeated equal flags are dropped, so subscribers only see changes between installed and not
   * installed.
   */
  fun isInstalled(): Observable<Boolean> =
    // id of the add on to check
    organizationAddOnRepository.observeAddOn(organizationId, "614a20a8134e3a25dffa9177")
      .toOptionalLiveData()
      .toObservable()
      .map(::toInstalledFlag)
      .distinctUntilChanged()

  /**
   * A missing add-on, or any status other than INSTALLED, maps to false.
   */
  private fun toInstalledFlag(organizationAddOn: Optional<OrganizationAddOn>) =
    organizationAddOn.orNull()?.status == OrganizationAddOnStatus.INSTALLED
}
