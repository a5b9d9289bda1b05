/*
 * Builds a CanShowBroadcastBannerUseCase from this container's organization, enterprise account
 * and membership repositories for one user and organization, and exposes its banner flag with
 * consecutive repeats dropped.
 */
package app.enterprise.banners

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.canShowBroadcastBanner(
  currentUserId: String,
  organizationId: String,
): Observable<Boolean> {
  return CanShowBroadcastBannerUseCase(
    currentUserId = currentUserId,
    organizationId = organizationId,
    organizationRepository = organizationRepository,
    enterpriseAccountRepository = enterpriseAccountRepository,
    membershipRepository = membershipRepository
  ).canShowBanner()
    .distinctUntilChanged()
}
