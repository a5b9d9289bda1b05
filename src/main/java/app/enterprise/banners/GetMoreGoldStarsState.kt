/*
 * Builds a GetMoreGoldStarsStateProvider for one user from this container's composite membership
 * repository, organization cache and enterprise account repository, and emits its state without
 * consecutive duplicates.
 */
package app.enterprise.banners

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.getMoreGoldStarsState(userId: String):
    Observable<GetMoreGoldStarsStateResult> {
  return GetMoreGoldStarsStateProvider(
    userId = userId,
    organizationMembershipRepository = compositeOrganizationMembershipRepository,
    organizationsCache = organizationsCache,
    enterpriseAccountRepository = enterpriseAccountRepository
  ).observeState()
    .distinctUntilChanged()
}
