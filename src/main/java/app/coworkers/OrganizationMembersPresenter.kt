/*
 * Builds the coworker list for one organization and handles the actions on each row. loadMembers
 * starts the user and composite membership repositories and pairs each membership with its user
 * through combineLatest. Each pair becomes an ActionableCoworkerViewState that keeps the row's
 * open-menu flags from its previous state. The adapter calls back into the AdminAdapter methods,
 * and request results reach the DeliveryExceptionScreen as an error or a success notification.
 * disposeAll clears the subscriptions and stops both repositories, and the @Inject fields can only
 * be used after init has injected them.
 */
package app.coworkers

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import app.lifecycle.rx.toObservable
import app.membership.TeamMembership
import app.model.User
import app.model.fullNameOrEmpty
import app.model.isExternalUser
import app.notifications2.RestHttpResultEvent
import app.rx.addTo
import app.rx3.ioMainSingleTransformer
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.util3.DateTimeHelper
import app.coworkers2.DeliveryExceptionScreen
import app.data.CompositeMembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.UserRepository
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.membership.MembershipStatus
import io.reactivex.rxjava3.functions.BiFunction
import app.addons.ConnectedUserCache
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Presenter that loads the organization's members and handles the actions on them.
 */
internal class OrganizationMembersPresenter(
  val viewState: EmptyStateListViewState = EmptyStateListViewState(),
  private val currentUserId: String,
  private val organizationId: String,
  private val connectedUserModel: ConnectedUserCache = ConnectedUserCache.getInstance(),
  private val context: Context,
  private val screen: DeliveryExceptionScreen,
  private val resources: Resources
): AdminAdapter {

  /**
   * These are set by the component injection at the end of init, and reading one earlier throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var compositeOrganizationMembershipRepository: CompositeMembershipRepository
  @Inject lateinit var userRepository: UserRepository
  @Inject lateinit var organizationMembershipRepository: OrganizationMembershipRepository

  /**
   * Holds the row view states and receives this presenter as its AdminAdapter, so row actions come
   * back here.
   */
  val memberList = ActionableCoworkerAdapter(this)

  /**
   * Holds the subscriptions from removeMember and loadMembers so that disposeAll can clear them.
   */
  private val disposables = CompositeDisposable()

  init {
    // set up the viewstate
    viewState.viewData = EmptyStateListViewData(
        false,
        resources.getString(R.string.label_empty_coworkers),
        true,
        resources.getString(R.string.action_add_coworkers)
    )
    // Injection runs last in init, so nothing above it may touch the lateinit repositories.
    Application.getInstance().component.inject(this)
  }

  /**
   * clear() disposes the current subscriptions but leaves the container usable, so loadMembers can
   * be called again afterwards.
   */
  fun disposeAll() {
    disposables.clear()
    userRepository.stopListening()
    compositeOrganizationMembershipRepository.stopListening()
  }

  /**
   * All three flags flip together, so selection and both action buttons open or close as one. For
   * example, an unselected row with both actions hidden becomes selected with both actions shown.
   */
  override fun toggleMenu(viewState: ActionableCoworkerViewState) {
    val isSelected = viewState.viewData.selected
    val isPrimaryActionAvailable = viewState.viewData.primaryActionAvailable
    val isSecondaryActionAvailable = viewState.viewData.secondaryActionAvailable
    viewState.viewData = viewState.viewData.copy(
        selected = !isSelected,
        primaryActionAvailable = !isPrimaryActionAvailable,
        secondaryActionAvailable = !isSecondaryActionAvailable
    )
  }

  /**
   * This one entry point does two things. For an external user it resends the invite with the
   * current user as inviter; otherwise it sets the admin flag to the opposite of the row's
   * membership.
   */
  override fun toggleAdmin(viewState: ActionableCoworkerViewState) {
    val memberId = viewState.viewData.user.id
    val isExternal = viewState.viewData.user.isExternalUser
    val membership = viewState.viewData.membership
    if (isExternal) {
      // resend invite if this is for an external user
      organizationMembershipRepository.updateInviter(organizationId,  memberId, currentUserId)
          .subscribeSingle { apiResult ->
            apiResult.getErrorDetails()?.let {
              // When error details exist they go to the screen; otherwise the invite-resent
              // notification is shown.
              screen.onResult(it)
            } ?: screen.showNotification(
                R.string.invite_resent, NotificationIconType.SUCCESS)
          }

    } else {
      // The new flag is the negation of membership.isAdmin, so a row showing an admin demotes that
      // member and any other row promotes them.
      organizationMembershipRepository.updateMembershipFlag(organizationId, memberId,
          !membership.isAdmin)
          .map { apiResult ->
            val errorDetails = when (apiResult.isSuccess()) {
              true -> null
              else -> apiResult.getErrorDetails()
            }
            RestHttpResultEvent(apiResult.getRawResponse(), errorDetails, false)
          }
          .subscribeSingle { result ->
            if (result.error != null) {
              screen.onResult(result.error)
            } else {
              screen.showNotification(
                  R.string.success, NotificationIconType.SUCCESS)
            }
          }
    }
  }

  override fun openProfile(viewState: ActionableCoworkerViewState) {
    val user = viewState.viewData.user
    // The profile extras carry both the user id and this organization's id.
    val bundle = ProfileActivity.create(user.id, organizationId)
    val intent = Intent(context, ProfileActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
  }

  /**
   * The request passes through ioMainSingleTransformer before subscribing. Its subscription joins
   * disposables, so disposeAll cancels a request that has not finished.
   */
  override fun removeMember(viewState: ActionableCoworkerViewState) {
    // remove this member
    val memberId = viewState.viewData.user.id
    organizationMembershipRepository.fetchMembership(organizationId, memberId)
        .compose(ioMainSingleTransformer())
        .subscribeSingle { result ->
          result.getErrorDetails()?.let {
            screen.onResult(it)
          } ?: run {
            screen.showNotification(R.string.success,
                NotificationIconType.SUCCESS)
          }
        }
        .addTo(disposables)

  }

  override fun openAddToEveryone() {
    val intent = Intent(context, GroupDetailAddToEveryoneActivity::class.java)
    context.startActivity(intent)

  }

  fun loadMembers() {
    // Both repositories must be listening before their live streams are observed, and disposeAll
    // stops them again.
    userRepository.startListening()
    compositeOrganizationMembershipRepository.startListening()

    // Each emitted list is filtered element by element and collected again, so every emission
    // yields one whole list, possibly empty. Memberships are matched to users by roleName, so the
    // filter compares roleName against the excluded ids.
    val membershipsObservable = compositeOrganizationMembershipRepository
        .observeByOrganizationId(organizationId)
        .toObservable()
        .flatMap { list ->
          Observable.just(list)
              .flatMapIterable { it }
              .filter {
                // exclude the current user and the reserved id
                it.roleName != currentUserId &&
                    it.roleName != "000000000000000000000001"
              }
              .toList()
              .toObservable()
        }


    // Users get the same filtering by id, then go into a map keyed by id for lookup by roleName.
    // If ids repeat, the last user wins.
    val usersObservable = userRepository.getAllUsersLive()
        .toObservable()
        .flatMap { list ->
          Observable.just(list)
              .flatMapIterable { it }
              .filter {
                // exclude the current user and the reserved id
                it.id != currentUserId &&
                    it.id != "000000000000000000000001"
              }
              .toList()
              .toObservable()
        }
        .map { list ->
          list.associate {
            it.id to it
          }
        }

    // combineLatest waits until both streams have emitted, then fires on every change to either.
    // Memberships with no matching user are dropped, so three memberships with users for only two
    // of them give two view states.
    Observable.combineLatest(membershipsObservable, usersObservable,
        BiFunction { m, u ->
          m.mapNotNull {
            val user = u[it.roleName] ?: return@mapNotNull null
            return@mapNotNull toActionableCoworkerViewState(user, it)
          }
        }
    )
        .subscribeFlowable { viewStates ->
          // remove these users from the list, then add their new view states
          memberList.removeUsers(
              viewStates.asSequence()
                  .map {
                    it.viewData.user.id
                  }
                  .toList()
          )
          // Only the ids in this emission are passed to removeUsers before the new states are
          // appended, so a refreshed user is not listed twice.
          memberList.viewStates.addAll(viewStates)

          // The empty flag follows only the size of the latest emission.
          if (viewStates.isEmpty()) {
            viewState.viewData = viewState.viewData.copy(empty = true)
          } else {
            viewState.viewData = viewState.viewData.copy(empty = false)
          }

        }
        .addTo(disposables)
  }

  /**
   * Rebuilds a row from current user and membership data. It carries over selected and both action
   * flags from any existing row with the same id, so a refresh does not close an open menu; a new
   * row starts with all three false.
   */
  private fun toActionableCoworkerViewState(user: User, membership: TeamMembership)
      : ActionableCoworkerViewState {

    // Setup information for this user.
    val memberId = user.id
    val memberIsAdmin = membership.isAdmin

    // Get Existing View State, if applicable.
    val existingViewState = memberList.findViewState(memberId)

    // Connection details for this user.
    val proxyUser = connectedUserModel.users[memberId]
    // Being in connectedIds is the only source for the row's online flag.
    val isMaybeOnline = connectedUserModel.connectedIds.contains(memberId)

    // setup any necessary values that need to be computed once.
    val userName = user.fullNameOrEmpty
    val userSubtitle = toSubtitle(user, membership, proxyUser)

    // Update the view data for the ViewState.
    val viewData = ActionableCoworkerViewData(
        user = user,
        membership = membership,
        online = isMaybeOnline,
        name = userName,
        subtitle = userSubtitle,
        selected = existingViewState?.viewData?.selected ?: false,
        primaryActionAvailable =
        existingViewState?.viewData?.primaryActionAvailable ?: false,
        primaryActionText = when {
          // Pending is checked first, so a pending member who is also an admin gets the
          // resend-invite label.
          membership.status == MembershipStatus.PENDING -> resources.getString(R.string.resend_invite)
          memberIsAdmin -> resources.getString(R.string.remove_admin)
          else -> resources.getString(R.string.make_admin)
        },
        secondaryActionAvailable =
        existingViewState?.viewData?.secondaryActionAvailable ?: false,
        secondaryActionText = resources.getString(R.string.remove)
    )
    return ActionableCoworkerViewState(viewData)
  }


  /**
   * Returns null if user or membership is null. Otherwise it joins, in order, the admin label, the
   * company title and the status text, with a separator only between parts that are present.
   */
  private fun toSubtitle(user: User?, membership: TeamMembership?, proxyUser: ConnectedUser?): String? {
    val separatorString = resources.getString(R.string.dot_separator)
    val adminString = resources.getString(R.string.admin)
    val agoString = resources.getString(R.string.ago)
    // Stays the online-now text unless the user is missing from connectedIds.
    var onlineString: CharSequence = resources.getString(R.string.online_now)
    val pendingString = resources.getString(R.string.pending)
    var title: String? = null
    if (user != null && membership != null) {
      title = buildString {
        val isAdmin = membership.isAdmin
        val memberTitle = membership.profile?.companyTitle ?: ""
        val hasTitle = memberTitle.isNotBlank()
        val userIsOnline = connectedUserModel.connectedIds.contains(user.id)
        val lastSeenTime = ConnectedUser.maxLastSeen(proxyUser, user)
        // Last seen is in milliseconds and is truncated to seconds, so 999 ms becomes 0 and
        // produces no last-seen message, while 1500 ms becomes 1.
        val lastSeenAtSeconds = TimeUnit.MILLISECONDS.toSeconds(lastSeenTime)
        val currentTime = System.currentTimeMillis()
        val lastSeenMessage: CharSequence = if (lastSeenAtSeconds > 0) {
          DateTimeHelper.formatElapsedShortAt(lastSeenAtSeconds, agoString, currentTime)
        } else {
          ""
        }
        if (!userIsOnline) {
          // An offline user shows pending text first, otherwise the last-seen message, otherwise
          // nothing. Blank text then fails hasLastOnline.
          onlineString = when {
            membership.status == MembershipStatus.PENDING -> pendingString
            lastSeenMessage.isNotEmpty() -> lastSeenMessage
            else -> ""
          }
        }
        val hasLastOnline = onlineString.isNotBlank()
        // if the team member is an admin then add a string to indicate that
        if (isAdmin) {
          append(adminString)
        }
        // if the user has a title then add it to the string
        if (hasTitle) {
          if (isAdmin) {
            append(separatorString)
          }
          append(memberTitle)
        }
        // append the online state, pending state or last seen time
        if (hasLastOnline) {
          // A separator is added only if something came before. A non-admin with no title
          // therefore gets just the status text, and an admin with neither title nor status gets
          // just the admin label.
          if (isAdmin || hasTitle) {
            append(separatorString)
          }
          append(onlineString)
        }
      }
    }
    return title
  }

}
