package app.enterprise.banners

import app.di4.RepositoryContainer
import ej.l_2

fun RepositoryContainer.getMoreGoldStarsState(userId: String):
    l_2<GetMoreGoldStarsStateResult> {
  // The user's memberships come from the composite organization membership repository.
  return GetMoreGoldStarsStateProvider(
    userId = userId,
    organizationMembershipRepository = compositeOrganizationMembershipRepository,
    organizationsCache = organizationsCache,
    enterpriseAccountRepository = enterpriseAccountRepository
  ).observeState()
    .D()
}
