/*
 * Decides whether the enterprise broadcast banner is shown by combining three streams driven by
 * one organization stream: the organization itself, whether its enterprise account has command
 * center enabled, and whether the current user's membership in that account is active and
 * non-transitive. Each new organization emission switches both inner streams to that
 * organization's enterprise account id. The result is true only when all three conditions hold,
 * and repeats are removed.
 */
package app.enterprise.banners

import app.data.EnterpriseAccountRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.observeRelationshipFromUser
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.membership.MembershipModel
import app.org.Organization
import content.theme.Enterprise
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus

// Business logic for determining if you are supposed to show the enterprise broadcast banner
class CanShowBroadcastBannerUseCase(
  private val currentUserId: String,
  private val organizationId: String,
  private val organizationRepository: OrganizationRepository,
  private val enterpriseAccountRepository: EnterpriseAccountRepository,
  private val membershipRepository: MembershipRepository,
) {
  /**
   * Show the banner if and only if:
   *
   * - Organization is connected to an enterprise
   * - Enterprise account has command center enabled
   * - User has an active, non-transitive enterprise account membership
   */
  fun canShowBanner(): Observable<Boolean> {
    // Null organizations are filtered out, so nothing is emitted until the organization exists;
    // each of the three consumers below subscribes to this chain separately.
    val organizationFlowable = organizationRepository.getOrganization(organizationId)
      .filterNonNull()
      .toObservable()

    val commandCenterEnabledForCurrentOrg = organizationFlowable
      .switchMap { org -> observeEnterpriseForOrg(org) }

    // An organization with no enterprise account gives an empty inner stream, and defaultIfEmpty
    // turns it into false so combineLatest still gets a value.
    val isCurrentUserEnterpriseAdmin = organizationFlowable
      .switchMap { org ->
        observeEnterpriseMembershipForOrg(org)
          .map { membership -> membership.isActive() }
          .defaultIfEmpty(false)
      }

    // combineLatest waits for one value from each source, then recomputes on any change. Example:
    // enterpriseAccountId "e1", command center enabled, membership ACTIVE with isTransitive null
    // gives true; isTransitive true gives false.
    return Observables.combineLatest(
      organizationFlowable,
      commandCenterEnabledForCurrentOrg,
      isCurrentUserEnterpriseAdmin
    )
      .map { (org, isCommandCenterEnabled, isEnterpriseMemberActive) ->
        org.enterpriseAccountId != null &&
            isCommandCenterEnabled &&
            isEnterpriseMemberActive
      }
      .distinctUntilChanged()
  }

  private fun observeEnterpriseForOrg(org: Organization): Observable<Boolean> {
    val enterpriseAccountId = org.enterpriseAccountId
    if (enterpriseAccountId != null) {
      // A missing enterprise passes through the optional wrapper as null and maps to false instead
      // of stopping the stream.
      return enterpriseAccountRepository.observeById(enterpriseAccountId)
        .toOptionalLiveData()
        .toObservable()
        .map { isEnterpriseEnabled(it.orNull()) }
    }
    return Observable.just(false)
  }

  private fun isEnterpriseEnabled(enterprise: Enterprise?): Boolean {
    // A null enterprise and a null flag both count as disabled.
    return enterprise?.isCommandCenterEnabled == true
  }

  private fun observeEnterpriseMembershipForOrg(org: Organization): Observable<MembershipModel> {
    val enterpriseAccountId = org.enterpriseAccountId
    if (enterpriseAccountId != null) {
      return membershipRepository.observeRelationshipFromUser(
        currentUserId,
        EntityType.ENTERPRISE_ACCOUNT,
        enterpriseAccountId
      )
        .filterNonNull()
        .toObservable()
    }
    // Completes at once without emitting; the caller converts this to false.
    return Observable.empty()
  }

  private fun MembershipModel.isActive(): Boolean {
    // A null isTransitive counts as non-transitive; only an explicit true excludes the membership.
    return status == MembershipStatus.ACTIVE && isTransitive != true
  }
}
