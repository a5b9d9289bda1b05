/*
 * Presenter that connects a settings screen to the user repository, analytics, logout and
 * navigation through the MediaAutoDownloadNavigator view. On construction it injects dependencies
 * and subscribes to live updates for userId, caching the latest user and pushing its auto-download
 * setting to the view. Most handlers log a PROFILE TAP event with a distinct "label" parameter and
 * then open an activity, show an alert, show a message or log out. Every Rx subscription goes into
 * one CompositeDisposable that onDestroy clears, and onDestroy also tells the repository to stop
 * listening.
 */
package app.notifsettings

import app.analytics.ClientEventTracker
import app.config3.AppConfigRepository
import app.data.UserRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.model.User
import app.config2.AppConfig2
import app.rx.addTo
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.rx3.unwrapOptional
import app.scope.CrewScope
import app.session.LogoutController
import app.session.UserLookup
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.profile.devices.ManageDevicesActivity
import com.garlelia.android.crew.ui.profile.NotificationSettingsActivity
import io.crew.android.conversationexport.ConversationExportActivity
import io.crew.android.models.crew.CrewScopeType
import io.crew.android.models.user.MediaAutoDownloadSetting
import java.util.HashMap
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.BackpressureStrategy

/**
 * Presenter for the personal settings view. Handles account actions such as logout and account
 * deletion, the media auto-download setting and links to other settings screens.
 */
class PersonalSettingsPresenter(
    personalSettingsView: MediaAutoDownloadNavigator,
    private val userId: String,
    crewScope: CrewScope,
    private val logoutController: LogoutController,
    private val userLookup: UserLookup,
    private val appConfigRepository: AppConfigRepository
) : MediaAutoDownloadSettingsView {

  /**
   * Field-injected by component.inject in init, so it cannot be read before that call.
   */
  @Inject
  lateinit var userRepository: UserRepository

  private val disposables = CompositeDisposable()

  private val view = personalSettingsView

  /**
   * Latest user from the live stream; stays null until the first emission arrives.
   */
  private var currentUser: User? = null
  /**
   * Non-null only for an organization scope; every tracked event passes it, so events outside an
   * organization carry null.
   */
  private val organizationId = if (crewScope.scopeType == CrewScopeType.ORGANIZATION)
    crewScope.scopeId else null

  init {
    // Must run before the subscription below, because reading the lateinit userRepository first
    // would throw UninitializedPropertyAccessException.
    Application.getInstance().component.inject(this)
    // Null users are filtered out, so applyUser always receives a real user; the disposable is
    // released when onDestroy clears the container.
    disposables.add(userRepository
        .getUserLive(userId)
        .filterNonNull()
        .toFlowable()
        .toObservable()
        .subscribeFlowable(::applyUser))
  }

  private fun applyUser(user: User) {
    currentUser = user
    // A missing extendedAttributes object or a missing setting both fall back to ALWAYS.
    view.showDownloadSetting(
        user.extendedAttributes?.automaticallyDownload
            ?: MediaAutoDownloadSetting.ALWAYS)
  }

  override fun onCreate() = view.showEmptyState()

  /**
   * Logs a tap labelled "manage_devices", then opens ManageDevicesActivity.
   */
  override fun showError() {
    val params = HashMap<Any, Any>()
    params["label"] = "manage_devices"
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        userId, organizationId,
        ClientEventCategory.PROFILE, ClientEventName.TAP,
        params)

    view.openActivity(ManageDevicesActivity::class.java)
  }

  override fun showMediaPicker() {
    val params = HashMap<Any, Any>()
    params["label"] = "delete_account"
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        userId, organizationId,
        ClientEventCategory.PROFILE, ClientEventName.TAP,
        params)

    // Passes logout and showLoadingState to fetchUser as function references; when each one is
    // invoked is decided inside UserLookup.
    userLookup.fetchUser(
        userId,
        logoutController::logout,
        view::showLoadingState)
  }

  override fun hideProgress() {
    // Without a cached user nothing is saved, so a call before the first emission has no effect.
    val user = currentUser ?: return
    view.saveDownloadSetting(user.extendedAttributes?.automaticallyDownload
        ?: MediaAutoDownloadSetting.ALWAYS)
  }

  override fun showAutoDownloadOptions() {
    view.showMessage(R.string.share_crew_body)
  }

  override fun showSuccess() {
    // Only the first config present is used; later config changes do not reach this subscription.
    // The repository's stream is RxJava 2; it is read here as a Reactive Streams publisher.
    Observable.fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
        .unwrapOptional()
        .firstOrError()
        .subscribeSingle { config ->
          config.helpContent?.getTerms()?.let { url ->
            view.showMessageWithTitle(url, R.string.terms_of_use)
            // The terms event is logged only when the config has a terms URL, and only after the
            // message is shown.
            val params = HashMap<Any, Any>()
            params["label"] = "terms"
            ClientEventTracker.Holder.getInstance().trackEventWithParams(
                userId, organizationId,
                ClientEventCategory.PROFILE, ClientEventName.TAP,
                params)
          }
        }.addTo(disposables)
  }

  /**
   * Logs a tap labelled "logout" before logging out, so the event is sent while the session still
   * exists.
   */
  override fun dismissDialog() {
    val params = HashMap<Any, Any>()
    params["label"] = "logout"
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        userId, organizationId,
        ClientEventCategory.PROFILE, ClientEventName.TAP,
        params)

    // Perform user logout
    logoutController.logout()
  }

  override fun showDialog() {
    view.showAlert(R.string.profile_policy_url, R.string.profile_privacy_policy)

    val params = HashMap<Any, Any>()
    params["label"] = "privacy"
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        userId, organizationId,
        ClientEventCategory.PROFILE, ClientEventName.TAP,
        params)
  }

  /**
   * A null message throws NullPointerException here, before any event is tracked.
   */
  override fun showMessage(message: String?) {
    view.showToast(message!!)

    val params = HashMap<Any, Any>()
    params["label"] = "subscriptions"
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        userId, organizationId,
        ClientEventCategory.PROFILE, ClientEventName.TAP,
        params)
  }

  override fun showLoading() {
    view.showAlert(R.string.user_settings_support_url, R.string.help)

    val params = HashMap<Any, Any>()
    params["label"] = "support"
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        userId, organizationId,
        ClientEventCategory.PROFILE, ClientEventName.TAP,
        params)
  }

  override fun setAutoDownloadEnabled(enabled: Boolean) {
    // Maps true to 2 and false to 1; the same value goes to setDarkMode and then to
    // view.showCount.
    val mode = if (enabled) 2 else 1
    AppConfig2.getInstance()
        .setDarkMode(mode)
    view.showCount(mode)
  }

  override fun showAutoDownloadSetting(setting: MediaAutoDownloadSetting) {
    // call set attribute
    disposables.add(userRepository.setMediaAutoDownload(userId, setting)
        .subscribeSingle { result ->
          result.getError()?.let {
            // On an error the view gets the error, and the displayed setting is not replaced with
            // the requested one.
            view.onResult(it)
            return@subscribeSingle
          }

          // otherwise, show the saved setting
          view.showDownloadSetting(setting)
        })
  }

  /**
   * Intentionally does nothing.
   */
  override fun goBack() = Unit

  override fun showNetworkError() {
    view.openActivity(NotificationSettingsActivity::class.java)
  }

  override fun refresh() {
    view.showAlert(R.string.attribution_url, R.string.profile_attribution)
  }

  override fun finishScreen() {
    view.openActivity(ConversationExportActivity::class.java)
  }

  /**
   * clear() disposes every subscription but leaves the container reusable.
   */
  override fun onDestroy() {
    disposables.clear()

    // Stop listening for user updates
    userRepository.stopListening()
  }
}
