package org.telvidor

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

/**
 * @return an [Observable] of [Boolean] indicating whether the given [userId] is an admin of
 * the organization's enterprise account when the experiment variation is enabled
 */
fun RepositoryContainer.observeEnterpriseMembership(
  userId: String,
  organizationId: String
): Observable<Boolean> {
  // Each call builds a new check wired to this container's organization, membership and experiment
  // repositories.
  return EnterpriseMembershipCheck(
    userId = userId,
    organizationId = organizationId,
    organizationRepository = organizationRepository,
    membershipRepository = membershipRepository,
    experimentHelper = experimentHelper
  ).isEnterpriseMember()
}
