package app.cache.groups

import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.membership.TeamMembership
import app.org.Organization
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class OrganizationMembershipInfoSource(
  private val organizationId: String,
  private val userId: String,
  private val organizationRepository: OrganizationRepository,
  private val compositeOrganizationMembershipRepository: CompositeMembershipRepository
) {
  fun observe(): Observable<OrganizationMembershipInfo> {
    // Emits only after both the organization and the user's membership are loaded; null values
    // from either are skipped.
    return Observable.combineLatest(
      organizationRepository.getOrganization(organizationId).filterNonNull().toObservable(),
      compositeOrganizationMembershipRepository.observeByUserAndOrganization(userId, organizationId).filterNonNull().toObservable(),
      OrganizationMembershipInfoCombiner()
    ).distinctUntilChanged()
  }

  /**
   * Expects the organization as the first argument and the team membership as the second.
   */
  class OrganizationMembershipInfoCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
      val organization = t1 as Organization
      val teamMembership = t2 as TeamMembership

      val optInPolicy = organization.currentOptInPolicy
      val lastAcceptedOptInPolicyId = teamMembership.lastAcceptedOptInPolicyId

      val optInPolicyId = optInPolicy?.optInPolicyId
      // A change is required when the current policy id is non-empty and differs from the last
      // accepted one, including when none was accepted; no current policy never requires one.
      val hasPolicyChange = !optInPolicyId.isNullOrEmpty() && optInPolicyId != lastAcceptedOptInPolicyId

      return OrganizationMembershipInfo(
        requiresOptInPolicyChange = hasPolicyChange,
        currentOptInPolicyId = optInPolicyId,
        optInPolicyTitle = optInPolicy?.title
      ) as R
    }
  }
}
