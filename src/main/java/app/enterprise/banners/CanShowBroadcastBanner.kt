package app.enterprise.banners

import app.di4.RepositoryContainer
import ej.l_2

/**
 * Builds the use case from this container's repositories for one user and organization.
 */
fun RepositoryContainer.canShowBroadcastBanner(
  currentUserId: String,
  organizationId: String,
): l_2<Boolean> {
  return CanShowBroadcastBannerUseCase(
    currentUserId = currentUserId,
    organizationId = organizationId,
    organizationRepository = organizationRepository,
    enterpriseAccountRepository = enterpriseAccountRepository,
    membershipRepository = membershipRepository
  ).canShowBanner()
    .D()
}
