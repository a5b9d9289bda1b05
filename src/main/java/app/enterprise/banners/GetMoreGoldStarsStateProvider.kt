/*
 * Tracks whether a user is blocked from getting more gold stars. The user's team memberships are
 * matched to cached organizations and paired with each membership's lastRemindedAt value. Every
 * new membership list switches to a fresh subscription on all enterprise accounts. Each enterprise
 * list is narrowed to the accounts those organizations link to, and the first one whose gold stars
 * are disallowed sets the result, together with the earliest future grant date.
 */
package app.enterprise.banners

import app.data.EnterpriseAccountRepository
import app.data.CompositeMembershipRepository
import app.lifecycle.rx.toObservable
import app.listdiff.ObservableStore
import app.membership.TeamMembership
import app.org.Organization
import content.theme.Enterprise
import io.reactivex.rxjava3.core.Observable

class GetMoreGoldStarsStateProvider(
  private val userId: String,
  private val organizationMembershipRepository: CompositeMembershipRepository,
  private val organizationsCache: ObservableStore<Organization>,
  private val enterpriseAccountRepository: EnterpriseAccountRepository,
) {
  /**
   * Provides the state for the "Get more gold stars" feature.
   *
   * The user is disallowed if any enterprise account linked to one of the user's organizations
   * has run out of gold stars.
   */
  fun observeState(): Observable<GetMoreGoldStarsStateResult> {
    // switchMap drops the previous enterprise subscription whenever the membership list changes,
    // so results always reflect the latest organizations.
    return organizationMembershipRepository.observeByUserId(userId)
      .toObservable()
      .map(::mapToOrgsWithGrantDates)
      .switchMap(::observeGrantState)
  }

  private fun mapToOrgsWithGrantDates(memberships: List<TeamMembership>):
      List<Pair<Organization, Long?>> {
    // Each membership's displayName is used as the cache key. Memberships with no cached
    // organization are dropped, and the cache is read only when memberships emit, so a later cache
    // fill is not seen until then.
    return memberships.mapNotNull { membership ->
      val organizationId = membership.displayName
      organizationsCache[organizationId]?.let { org ->
        org to membership.lastRemindedAt
      }
    }
  }

  private fun observeGrantState(
    organizationsAndGrantDates: List<Pair<Organization, Long?>>,
  ): Observable<GetMoreGoldStarsStateResult> {
    // Organizations without an enterprise account add no id; duplicate ids are harmless for the
    // membership test below.
    val userEnterpriseAccountIds = organizationsAndGrantDates.mapNotNull { (org, _) ->
      org.enterpriseAccountId
    }

    return enterpriseAccountRepository.observeAll().toObservable()
      .map { enterpriseAccounts ->
        buildGetMoreGoldStarsState(organizationsAndGrantDates, userEnterpriseAccountIds,
          enterpriseAccounts)
      }
  }

  private fun buildGetMoreGoldStarsState(
    organizationsAndGrantDates: List<Pair<Organization, Long?>>,
    userEnterpriseAccountIds: List<String>,
    enterpriseAccounts: List<Enterprise>,
  ): GetMoreGoldStarsStateResult {
    val userEnterpriseAccounts = enterpriseAccounts.filter {
      it.id in userEnterpriseAccountIds
    }

    // Which enterprise counts as first follows the repository's list order, and that choice
    // decides the reported name.
    val firstDisallowedEnterprise = userEnterpriseAccounts.firstOrNull {
      it.goldStars?.isDisallowed() == true
    }
    if (firstDisallowedEnterprise == null) {
      return GetMoreGoldStarsStateResult(isDisallowed = false)
    } else {
      // Example: grant dates null, 100, 5000 and 9000 with the clock at 4000 give 5000; with no
      // future dates the result is null.
      val nextGrantDate = organizationsAndGrantDates.mapNotNull { it.second }
          .filter { it > System.currentTimeMillis() }
          .minOrNull()
      return GetMoreGoldStarsStateResult(isDisallowed = true, nextGrantDate = nextGrantDate,
        firstDisallowedEnterpriseName = firstDisallowedEnterprise.name)
    }
  }
}
