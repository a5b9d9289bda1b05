/*
 * Drives onboarding for its activity: picks the next step's fragment from user, scope, phone,
 * token and name state, loads the user's organizations through the login repository with bounded
 * retries, then sets a scope and opens the home screen or routes to organization creation. Profile
 * input from the profile step lives in profileInput, which survives recreation through saveState
 * and restoreState and feeds selectOrganization and submitProfile. Every subscription goes into
 * one CompositeDisposable, cleared on destroy and when onboarding finishes. Injection in init must
 * happen before any load uses loginRepository.
 */
package app.onboarding2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.config2.hasAccessToken
import app.config2.AppConfig2
import app.conversation.api.OrganizationEssentials
import app.conversation2.LoginRepository
import app.model.User
import app.onboard.organization.OrganizationNameFragment
import app.org.Organization
import app.rx.addTo
import app.rx3.subscribeSingle
import app.scope.CrewScope
import app.session.LogoutController
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.navigation.OnboardingNavKey
import io.crew.android.networking.error.ErrorCode
import io.crew.home.home.HomeActivity2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider

class OnboardingPresenter(private val activity: OnboardingActivity) {

  private val logger: Logger = LoggerProvider.LOGGER.get()
  /**
   * A failed load retries while attemptCount is below this, so at most four calls run: attempts 0
   * to 2 retry, and a failure on attempt 3 opens organization creation.
   */
  private val maxRetries = 3
  /**
   * Measured per attempt, not in total; an attempt that took 3 seconds or more stops retrying.
   */
  private val retryWindowSeconds = 3
  private val disposables = CompositeDisposable()
  /**
   * Shared bundle key for saveState and restoreState.
   */
  private val savedStateKey = "user_profile"
  /**
   * Only this code is checked in onActivityResult; the result code and data are ignored, so a
   * cancelled result also submits the profile.
   */
  private val requestCode = 101
  /**
   * Null until onProfileEntered or restoreState sets it; a null value makes submitProfile finish
   * onboarding instead.
   */
  private var profileInput: UserProfile? = null

  /**
   * Set by the inject call in init; reading it earlier throws.
   */
  @Inject lateinit var loginRepository: LoginRepository

  init {
    Application.getInstance().component.inject(this)
    // Pending login callbacks are dropped with the activity so none reach a destroyed screen.
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) {
        disposables.clear()
      }
    })
  }

  /**
   * The first matching branch wins: a user without an access token is logged out whatever their
   * profile state; a set-up profile with a scope goes home, and without one loads organizations; a
   * user without a profile gets the profile step; with no user, a phone number opens phone entry,
   * otherwise the get-started screen.
   */
  fun routeAfterLogin(user: User?, scope: CrewScope?, phone: String?) {
    val hasScope = scope != null
    val hasUser = user != null
    // A null user, or one with no profileCreated value, counts as not set up.
    val profileAlreadySetup = user?.profileCreated ?: false
    val hasPhoneNumber = !TextUtils.isEmpty(phone)
    val hasAccessToken = Application.getInstance().hasAccessToken()
    logger.debug(null, 
      "hasScope: $hasScope hasUser: $hasUser profileAlreadySetup: $profileAlreadySetup hasPhoneNumber: $hasPhoneNumber"
    )
    if (hasUser && !hasAccessToken) {
      LogoutController().logout()
    } else if (profileAlreadySetup && hasScope) {
      finishOnboarding()
    } else if (profileAlreadySetup) {
      startLoading()
    } else if (hasUser) {
      val createProfileFragment = CreateProfileFragment().attachArguments()
      activity.addFragment(createProfileFragment)
    } else if (hasPhoneNumber) {
      // hasPhoneNumber is true only for a non-null, non-empty phone, so the assertion holds here.
      activity.addFragment(EnterPhoneNumberFragment.newInstance(phone!!))
    } else {
      activity.addFragment(GetStartedFragment())
    }
  }

  private fun startLoading() {
    fetchUserWithRetry()
  }

  private fun fetchUserWithRetry(attemptCount: Int = 0) {
    // Taken fresh for each attempt, so handleLoadFailure times only this call.
    val startTime = System.currentTimeMillis()
    loginRepository.login().subscribeSingle { apiResult ->
      val essentials = apiResult.getData()
      // A success carrying null data is handled as a failure.
      if (apiResult.isSuccess() && essentials != null) {
        handleOrgList(essentials)
      } else {
        handleLoadFailure(startTime, attemptCount)
      }
    }.addTo(disposables)
  }

  private fun handleLoadFailure(startTime: Long, attemptCount: Int) {
    val now = System.currentTimeMillis()
    // toSeconds truncates: a 2999 ms attempt counts as 2 seconds and still retries.
    val loadSeconds = TimeUnit.MILLISECONDS.toSeconds(now - startTime)
    if (attemptCount < maxRetries && loadSeconds < retryWindowSeconds) {
      fetchUserWithRetry(attemptCount + 1)
    } else {
      // Retries exhausted or too slow: the user is sent to create an organization.
      val fragment = CreateOrganizationFragment().attachArguments()
      activity.addFragment(fragment)
    }
  }

  fun showVerification(
    rawPhoneNumber: String,
    formattedPhoneNumber: String,
    loginSessionId: String,
    code: ErrorCode?
  ) {
    val pinFragment =
      EnterPinFragment.newInstance(
        rawPhoneNumber = rawPhoneNumber,
        formattedPhoneNumber = formattedPhoneNumber,
        loginSessionId = loginSessionId,
        errorCode = code
      )
    activity.addFragment(pinFragment)
  }

  fun routeAfterPhoneEntry(hasAccessToken: Boolean, hasJoinLink: Boolean) {
    // Earlier steps are cleared so only the chosen step remains on the back stack.
    activity.popAllBackStack()
    val user = AppConfig2.getInstance().getScopeTracker().getUser()
    // A missing user, profile or isDefaultName value counts as default, so hasName needs a
    // non-default, non-empty full name.
    val hasName =
      !(user?.profile?.isDefaultName ?: true) && !TextUtils.isEmpty(user?.profile?.fullName)
    // A join link outranks the access token; a named user gets the profile step prefilled with
    // that name.
    if (hasJoinLink) {
      if (hasName) {
        val createProfileFragment =
          CreateProfileFragment.newInstance(user?.profile?.fullName.orEmpty()).attachArguments()
        activity.addFragment(createProfileFragment)
      } else {
        val createProfileFragment = CreateProfileFragment().attachArguments()
        activity.addFragment(createProfileFragment)
      }
    } else if (hasName && hasAccessToken) {
      finishOnboarding()
    } else if (hasName) {
      val createOrganizationFragment = CreateOrganizationFragment().attachArguments()
      activity.addFragment(createOrganizationFragment)
    } else if (hasAccessToken) {
      val createProfileFragment = CreateProfileFragment().attachArguments()
      activity.addFragment(createProfileFragment)
    } else {
      val createProfileFragment = CreateProfileFragment().attachArguments()
      activity.addFragment(createProfileFragment)
    }
  }

  private fun handleOrgList(essentials: OrganizationEssentials) {
    val orgs = essentials.organizations
    // An empty list goes straight to organization creation.
    if (orgs.isEmpty()) {
      showNoOrganizations()
    } else {
      selectOrganization(orgs)
    }
  }

  private fun showNoOrganizations() {
    logger.debug(null, "no orgs loaded")
    val fragment = CreateOrganizationFragment().attachArguments()
    activity.addFragment(fragment)
  }

  private fun selectOrganization(orgs: List<Organization>) {
    val scopeTracker = AppConfig2.getInstance().getScopeTracker()
    val hasJoined = profileInput?.isNewUser ?: false
    // An organizationId from the entered profile wins over the first loaded organization; orgs is
    // non-empty here because handleOrgList checks it.
    val joinedOrgId = profileInput?.organizationId ?: orgs[0].id
    scopeTracker.setScope(CrewScope.OrganizationScope(organizationId = joinedOrgId))
    // A person with organizations goes on to theirs: shouldSubmitProfile holds only for one in none.
    if (shouldSubmitProfile(hasJoined, orgs)) {
      submitProfile()
    } else {
      val minLoadMessage = "${orgs.size} orgs loaded"
      logger.debug(null, minLoadMessage)
      val activeOrganization = orgs.first()
      val currentScope = scopeTracker.getScope()
      // The scope read back is kept only if it is an OrganizationScope whose scopeId matches a
      // loaded organization; any other scope, or an unmatched id, is replaced by an
      // EnterpriseScope for the first organization.
      var needNewScope = true
      if (currentScope is CrewScope.OrganizationScope) {
        needNewScope = orgs.find { org -> org.id == currentScope.scopeId } == null
      }
      if (needNewScope) {
        scopeTracker.setScope(CrewScope.EnterpriseScope(activeOrganization.id))
      }
      finishOnboarding()
    }
  }

  private fun submitProfile() {
    // Copied to a local so the mutable field can be smart-cast after the null check.
    val input = profileInput
    if (input != null) {
      val organizationCreationFragment =
        OrganizationProgressFragment.newPreparedInstance(
          input.fullName.orEmpty(),
          input.position,
          input.organizationName.orEmpty()
        ).attachArguments()
      activity.addFragment(organizationCreationFragment)
    } else {
      finishOnboarding()
    }
  }

  fun openOrganization(orgName: String) {
    val fragment = OrganizationNameFragment.make(orgName).attachArguments()
    // The confirmed name goes, with the profile entered before, to the step that creates the organization.
    fragment.setOrganizationCreationListener(object : OrganizationNameFragment.OrganizationCreationListener {
      override fun onOrganizationNameSubmitted(organizationName: String) {
        // With no earlier profile this stays null, so submitProfile then finishes onboarding.
        profileInput = profileInput?.copy(organizationName = organizationName)
        submitProfile()
      }
    })
    activity.addFragment(fragment)
  }

  fun onProfileEntered(joinOrganization: Boolean, fullName: String, position: String, organizationName: String, organizationId: String?) {
    // Replaces any earlier input, with the first argument always true, before loading reads it in
    // selectOrganization.
    profileInput = UserProfile(true, joinOrganization, fullName, position, organizationName, organizationId)
    startLoading()
  }

  fun showFragment(fragment: EnterPinFragment) {
      // Removes the given pin fragment from the activity.
      activity.removeFragment(fragment)
  }

  fun showIntro() {
    // Added without attachArguments, so it carries no user, organization or event arguments.
    val introFragment = EnterPhoneNumberFragment()
    activity.addFragment(introFragment)
  }

  fun finishOnboarding() {
    logger.debug(null, "ending onboarding")
    val intent = Intent(activity, HomeActivity2::class.java)
    activity.startActivity(intent)
    activity.finish()
    // Cleared after finishing so a pending load callback cannot route again.
    disposables.clear()
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == this.requestCode) {
      submitProfile()
    }
  }

  fun resumeWithStoredPhone() {
    val appConfig = AppConfig2.getInstance()
    // Clearing user and scope makes routeAfterLogin choose only between phone entry and the
    // get-started screen.
    appConfig.getScopeTracker().setUser(null)
    appConfig.getScopeTracker().setScope(null)
    val phoneNumber = appConfig.getString("phoneNumber")
    activity.popAllBackStack()
    routeAfterLogin(null, null, phoneNumber)
  }

  fun restoreState(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      // From API 33 the typed getSerializable is used; older versions cast the untyped result. A
      // missing key yields a null profile, and a null bundle leaves profileInput unchanged.
      val serializable =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
          savedInstanceState.getSerializable(savedStateKey, UserProfile::class.java)
        else savedInstanceState.getSerializable(savedStateKey) as UserProfile?
      profileInput = serializable as? UserProfile
    }
  }

  private fun shouldSubmitProfile(hasJoined: Boolean, orgs: List<Organization>): Boolean {
    // submitProfile creates an organization, so only a new user in none submits (openOrganization, the one they named). One
    // already in an organization gets no copy of it: the profile step saved their name and position there.
    return hasJoined && orgs.isEmpty()
  }

  /**
   * onFinish, onDone and onExit all end onboarding the same way.
   */
  fun onFinish() {
    finishOnboarding()
  }

  fun onDone() {
    finishOnboarding()
  }

  fun onExit() {
    finishOnboarding()
  }

  fun saveState(savedInstanceState: Bundle?) {
    // A null bundle saves nothing; a null profile is stored as null under the key.
    savedInstanceState?.putSerializable(savedStateKey, profileInput)
  }

  /**
   * Merges into any existing arguments, so values set by newInstance survive; adds the current
   * user id, scope id and event type, storing null for any that are absent. No caller here passes
   * an event type, so it is always null.
   */
  private fun <T : Fragment> T.attachArguments(eventType: String? = null): T {
    val appConfig = AppConfig2.getInstance()
    val currentUser = appConfig.getScopeTracker().getUser()
    val currentOrgId = appConfig.getScopeTracker().getScopeId()
    val userId = currentUser?.id
    val orgId = currentOrgId
    val bundle = this.arguments ?: Bundle()
    bundle.putString(OnboardingNavKey.CURRENT_USER_ID.key, userId)
    bundle.putString(OnboardingNavKey.CURRENT_ORGANIZATION_ID.key, orgId)
    bundle.putString(OnboardingNavKey.EVENT_TYPE.key, eventType)
    arguments = bundle
    return this
  }

  companion object
}
