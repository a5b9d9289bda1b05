/*
 * Decides whether the Command Center link should be shown for the scoped organization, and pushes
 * each change as `ShowCommandCenterLink(Boolean)` onto the relay passed to init. Call init first,
 * because the lifecycle callbacks read its lateinit fields. onStart starts all three repositories
 * listening and follows the organization stream. For each organization it combines the enterprise
 * stream and the user's membership stream into one show/hide decision. onStop reverses this and
 * clears the subscriptions, so a later onStart builds a new pipeline.
 */
package com.garlelia.android.crew.ui.admin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.commandcenter.CommandCenterLinkState
import app.data.EnterpriseAccountRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.observeRelationshipFromUser
import io.reactivex.rxjava3.disposables.CompositeDisposable
import content.theme.Enterprise
import com.jakewharton.rxrelay3.PublishRelay
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.models.organization.SydaToStatus
import app.membership.MembershipModel
import app.org.Organization
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import app.rx.addTo
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx3.subscribeFlowable
import app.scope.CrewScope
import app.scope.organizationId
import app.ui.transition.getEnterpriseAccountName
class CommandCenterLinkViewModel : ViewModel(), DefaultLifecycleObserver {
  private lateinit var userId: String
  private lateinit var organizationRepository: OrganizationRepository
  private lateinit var enterpriseAccountRepository: EnterpriseAccountRepository
  private lateinit var membershipRepository: MembershipRepository
  private lateinit var scope: CrewScope
  /**
   * Only changed decisions reach this relay, because of the `distinctUntilChanged` in onStart.
   */
  lateinit var subject: PublishRelay<CommandCenterLinkState>
    private set

  /**
   * Holds the organization from the latest combined result, as written by computeShouldShow.
   */
  private var organization: Organization? = null
  private val disposables = CompositeDisposable()

  /**
   * Must be called before the owner's lifecycle reaches onStart. Otherwise reading `scope` or the
   * repositories throws UninitializedPropertyAccessException.
   */
  fun init(
    membershipRepository: MembershipRepository,
    organizationRepository: OrganizationRepository,
    enterpriseAccountRepository: EnterpriseAccountRepository,
    userId: String,
    scope: CrewScope,
    subject: PublishRelay<CommandCenterLinkState>,
  ) {
    this.membershipRepository = membershipRepository
    this.organizationRepository = organizationRepository
    this.enterpriseAccountRepository = enterpriseAccountRepository
    this.userId = userId
    this.scope = scope
    this.subject = subject
  }

  /**
   * With no enterprise account name the stream is empty and never emits.
   */
  private fun enterpriseObservableFor(org: Organization): Observable<Enterprise> {
    val enterpriseId = org.getEnterpriseAccountName()

    if (enterpriseId != null) {
      enterpriseAccountRepository
        .observeById(enterpriseId)
        .filterNonNull()
        .toObservable().let {
          return it
        }
    }

    return Observable.empty()
  }

  /**
   * Follows the relationship from `userId` to the organization's enterprise account, skipping null
   * values. As with the enterprise stream, it is empty when the organization has no enterprise
   * account name.
   */
  private fun membershipObservableFor(org: Organization): Observable<MembershipModel> {
    val enterpriseId = org.getEnterpriseAccountName()

    if (enterpriseId != null) {
      membershipRepository
        .observeRelationshipFromUser(userId, EntityType.ENTERPRISE_ACCOUNT, enterpriseId)
        .filterNonNull()
        .toObservable().let {
          return it
        }
    }

    return Observable.empty()
  }

  /**
   * The enterprise counts as active for the link when its Command Center is enabled; a null flag
   * counts as inactive.
   */
  private fun isEnterpriseActive(enterprise: Enterprise) = enterprise.isCommandCenterEnabled ?: false

  /**
   * A null `isTransitive` counts as direct membership. For example, ACTIVE with null gives true,
   * ACTIVE with true gives false, and any other status gives false.
   */
  private fun isActiveMembership(membership: MembershipModel) =
    membership.status == MembershipStatus.ACTIVE && membership.isTransitive != true

  private fun computeShouldShow(
    result: Triple<Organization, Boolean?, Boolean?>,
  ): Boolean {
    val (org, isEnterpriseActive, isEnterpriseMemberActive) = result

    this.organization = org
    // All four conditions must hold. An organization with an enterprise name, a proStatus other
    // than INACTIVE, Command Center enabled and an active direct membership gives true. Any null
    // flag gives false.
    return (org.getEnterpriseAccountName() != null &&
      org.proStatus != SydaToStatus.INACTIVE &&
      isEnterpriseActive == true &&
      isEnterpriseMemberActive == true)
  }

  override fun onStart(lifecycleOwner: LifecycleOwner) {
    // Without an organization id, onStart returns before any repository starts listening or any
    // subscription is made.
    val organizationId = scope.organizationId() ?: return

    enterpriseAccountRepository.startListening()
    organizationRepository.startListening()
    membershipRepository.startListening()
    val organizationFlowable = organizationRepository
      .getOrganization(organizationId)
      .filterNonNull()
      .toObservable()

    // switchMap drops the previous organization's inner streams whenever a new organization
    // arrives. combineLatest emits only after both inner streams have emitted once. If either is
    // empty, nothing is emitted for that organization and the last published state stays.
    val shouldShowFlowable = organizationFlowable
      .switchMap { org ->
        Observable.combineLatest(
          enterpriseObservableFor(org).map(::isEnterpriseActive),
          membershipObservableFor(org).map(::isActiveMembership),
          BiFunction { isActive: Boolean, isMemberActive: Boolean ->
            Triple<Organization, Boolean?, Boolean?>(org, isActive, isMemberActive)
          },
        )
      }
      .map(::computeShouldShow)
      .distinctUntilChanged()

    shouldShowFlowable
      .subscribeFlowable { shouldShowCommandCenterLink ->
        subject.accept(CommandCenterLinkState.ShowCommandCenterLink(shouldShowCommandCenterLink))
      }
      .addTo(disposables)
  }

  override fun onStop(lifecycleOwner: LifecycleOwner) {
    enterpriseAccountRepository.stopListening()
    organizationRepository.stopListening()
    membershipRepository.stopListening()
    // `clear()` disposes the current subscriptions but keeps the container usable, so the next
    // onStart can add to it again.
    disposables.clear()
  }

  override fun onDestroy(lifecycleOwner: LifecycleOwner) {
    // Unregistering here means the lifecycle owner no longer holds this view model as an observer
    // after destruction.
    lifecycleOwner.lifecycle.removeObserver(this)
  }
}
