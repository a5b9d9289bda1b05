/*
 * Emits whether a user is an admin of the enterprise account linked to an organization, gated by
 * an experiment. isEnterpriseMember observes the organization, skips updates that keep the same
 * enterprise account id, and switches to a per-account check; without an account id it emits
 * false. That check follows the experiment variant for the account and, only while the variant is
 * enabled, the user's membership relationship from the account, mapped to its admin flag.
 */
package org.telvidor

import com.google.common.base.Optional
import experiments.ExperimentManager
import experiments.RegisteredExperiment
import io.crew.android.models.entity.EntityType
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.membership.MembershipModel
import app.org.Organization
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.observeRelationshipFromUser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import app.experiment.Experiments

/**
 * Observe a [Boolean] representing whether the given [userId] is an admin of the enterprise account
 * associated with the given [organizationId]
 */
class EnterpriseMembershipCheck(
  private val userId: String,
  private val organizationId: String,
  private val organizationRepository: OrganizationRepository,
  private val membershipRepository: MembershipRepository,
  private val experimentHelper: ExperimentManager
) {
  fun isEnterpriseMember(): Observable<Boolean> {
    return organizationRepository.getOrganization(organizationId)
      .filterNonNull()
      .toObservable()
      .distinctUntilChanged { previous, next -> getEnterpriseId(previous) == getEnterpriseId(next) }
      .switchMap(::checkEnterpriseAccount)
  }

  private fun getEnterpriseId(organization: Organization): String? {
    return organization.enterpriseAccountId
  }

  private fun checkEnterpriseAccount(organization: Organization): ObservableSource<Boolean> {
    return organization.enterpriseAccountId?.let { enterpriseAccountId ->
      experimentHelper.observeVariant(
        enterpriseAccountId,
        RegisteredExperiment.ExperimentEntryTwo,
        organizationId
      ).switchMap { optionalVariation ->
        checkEnterpriseMembership(enterpriseAccountId, optionalVariation)
      }
    } ?: Observable.just(false)
  }

  private fun checkEnterpriseMembership(
    enterpriseAccountId: String,
    optionalVariation: Optional<Experiments.Variation>
  ): ObservableSource<Boolean> {
    val variation = optionalVariation.orNull()
    // A missing variation and a disabled one both yield false without querying memberships.
    return if (variation?.isEnabled() == true) {
      membershipRepository.observeRelationshipFromUser(
        userId = userId,
        fromType = EntityType.ENTERPRISE_ACCOUNT,
        fromId = enterpriseAccountId
      ).toOptionalLiveData()
        .toObservable()
        .map(::isVariationEnabled)
    } else {
      Observable.just(false)
    }
  }

  private fun isVariationEnabled(optionalMembership: Optional<MembershipModel>): Boolean {
    // No membership relationship, or one whose isAdmin is not true, gives false.
    return optionalMembership.orNull()?.isAdmin == true
  }
}
