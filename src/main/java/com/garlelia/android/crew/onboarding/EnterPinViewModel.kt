/*
 * Runs the PIN step of onboarding and reports every outcome as an OnboardingEvent on eventRelay,
 * which the screen observes. Requests for an SMS or voice code and PIN submission go to
 * LoginManager inside runInBackground, each with a callback object that holds this model and
 * writes its results back to the relay. A verified PIN leads, through SubmitPinCallback, to the
 * organization lookup, which then sets the scope. The model registers itself as a lifecycle
 * observer when built: pause drops a lookup in flight, resume restarts it and logs screen views,
 * and destroy stops the countdown, unregisters and cancels login expiry. A separate one-second
 * timer counts down from five minutes.
 */
package com.garlelia.android.crew.onboarding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.ClientEventTracker
import app.config2.AppConfig2
import app.onboarding2.OnboardingEvent
import app.rx.addTo
import app.rx3.subscribeSingle
import app.scope.CrewScope
import app.session.LogoutController
import app.util3.BackgroundRunner.runInBackground
import app.util3.ConnectivityMonitor
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.auth.LoginManager
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger
import com.jakewharton.rxrelay3.PublishRelay
import org.joda.time.Duration
import permissions.PermissionStatus

class EnterPinViewModel(private val application: Application,
                        internal val config: AppConfig2,
                        internal val loginManager: LoginManager,
                        internal val logoutController: LogoutController,
                        private val permissionsChecker: PermissionStatus,
                        networkObservable: ConnectivityMonitor,
                        private val logger: Logger,
                        internal val tracker: ClientEventTracker,
                        private val lifecycleOwner: LifecycleOwner,
                        private val loginRepository: app.conversation2.LoginRepository) : DefaultLifecycleObserver {
    private val networkState: Observable<Boolean> = networkObservable.connected
    /**
     * PublishRelay passes on only events accepted after a subscriber attaches and never errors or
     * completes, so the callbacks here can keep pushing to it.
     */
    val eventRelay: PublishRelay<OnboardingEvent> = PublishRelay.create()

    /**
     * Must be set before requestSmsCode, requestVoiceCode or submitPin; those read it inside the
     * background block, and an unset value throws UninitializedPropertyAccessException there.
     */
    lateinit var loginSessionId: String
    lateinit var rawPhoneNumber: String

    /**
     * Becomes non-null on the first startCountdown, and that keeps later calls from starting a
     * second interval.
     */
    private var countdownSubscription: Disposable? = null

    /**
     * Filled by setContactInfo; only trackResendPin passes them to the tracker.
     */
    private var phoneNumber: String? = null
    private var countryCode: String? = null

    private val tickMillis: Long = TimeUnit.SECONDS.toMillis(1L)
    /**
     * Starts at 300 seconds; each tick takes off tickMillis (1000 ms), so the 300th tick reaches
     * zero.
     */
    private var timeRemaining: Duration = Duration.standardMinutes(5)

    /**
     * Holds the organization lookup subscription; onPause clears it, which disposes it but keeps
     * the container usable for the lookup started again on resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * The user id and new-user flag of a lookup not yet answered; a lookup that a pause cut short
     * runs again on resume.
     */
    @Volatile
    private var pendingLookup: Pair<String, Boolean>? = null

    /**
     * Registering here means the lifecycle callbacks below follow lifecycleOwner from construction
     * until onDestroy removes the observer.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    companion object {
        /**
         * An internal extension inside the companion can reach the private lookupOrganization, so
         * SubmitPinCallback starts the lookup through this.
         */
        internal fun EnterPinViewModel.lookupOrganizationFor(userId: String, isNewUser: Boolean) {
            lookupOrganization(userId, isNewUser)
        }
    }

    /**
     * Look up a user's organization and load it into the scope tracker. If the lookup fails, the
     * current user and scope are cleared.
     */
    @Suppress("NAME_SHADOWING")
    private fun lookupOrganization(userId: String, isNewUser: Boolean) {
        // The subscription joins disposables, which onPause clears, so pausing the screen drops a
        // lookup still in flight; onResume starts it again.
        pendingLookup = Pair(userId, isNewUser)
        // Three outcomes: a success whose data lists organizations sets the scope to the first one
        // and reports true; a success with no data, or a null or empty list, reports false; a
        // failure clears user and scope and reports the error, wrapping a new exception when the
        // response has no error details.
        loginRepository.login().subscribeSingle { response ->
                    pendingLookup = null
                    response.let { response ->
                        val currentOrg = response.getData()
                        val orgs = currentOrg?.organizations
                        if (response.isSuccess() && currentOrg != null && (orgs != null) && orgs.isNotEmpty()) {
                            val firstOrg = orgs.firstOrNull()
                            // The non-empty check above makes the !! hold; with organizations [A,
                            // B], the scope becomes A's id and B is ignored.
                            config.getScopeTracker().setScope(CrewScope.EnterpriseScope(firstOrg!!.id))
                            eventRelay.accept(OnboardingEvent.OrgLoadedSuccessEvent(userId, true, isNewUser))
                        } else if (response.isSuccess()) {
                            // The user doesn't have an organization yet
                            eventRelay.accept(OnboardingEvent.OrgLoadedSuccessEvent(userId, false, isNewUser))
                        } else {
                            // The tracker is emptied before OrgLoadFailedEvent is sent, so
                            // listeners already see no user or scope.
                            config.getScopeTracker().setUser(null)
                            config.getScopeTracker().setScope(null)
                            eventRelay.accept(OnboardingEvent.OrgLoadFailedEvent(response.getErrorDetails()
                                    ?: api.fromThrowable(Exception("organization lookup failed"))))
                        }
                    }
                }.addTo(disposables)
    }

    /**
     * Example: after 299 ticks 1 second is left; tick 300 brings standardSeconds to 0, the zero
     * TimerEvent is still published, and then the interval is disposed.
     */
    private fun onCountdownTick(tick: Long) {
        timeRemaining = timeRemaining.minus(tickMillis)
        eventRelay.accept(OnboardingEvent.TimerEvent(timeRemaining))

        val seconds = timeRemaining.standardSeconds
        if (seconds == 0L) {
            cancelCountdown()
        }
    }

    /**
     * Observable.interval emits its first value after one second and runs on RxJava's computation
     * scheduler, so onCountdownTick and its TimerEvents come from that thread.
     */
    fun startCountdown() {
        if (countdownSubscription == null) {
            countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe { tick -> onCountdownTick(tick) }
        }
    }

    /**
     * Stops the timer, detaches from the owner and calls cancelExpiry on LoginManager, in that
     * order.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        cancelCountdown()
        lifecycleOwner.lifecycle.removeObserver(this)
        loginManager.cancelExpiry()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        // Runs again a lookup that onPause cut short, then logs both screen-view events on every
        // resume.
        pendingLookup?.let { (userId, isNewUser) -> lookupOrganization(userId, isNewUser) }
        tracker.trackEvent(
                null,
                null,
                ClientEventCategory.LEGACY_LOGIN,
                ClientEventName.VIEW_PIN)
        tracker.trackEvent(
                null,
                null,
                ClientEventCategory.LEGACY_SCREEN,
                ClientEventName.LEGACY_SCREEN_ENTER_PIN)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        // Disposes the lookup but leaves pendingLookup set, which is what lets onResume repeat it.
        disposables.clear()
    }

    fun setContactInfo(phoneNumber: String?, countryCode: String?) {
        this.phoneNumber = phoneNumber
        this.countryCode = countryCode
    }

    fun cancelCountdown() {
        // Does nothing when no countdown was started or it is already disposed, so repeated calls
        // have no effect.
        countdownSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    fun trackGetPinViaCall() {
        tracker.trackEvent(
                null,
                null,
                ClientEventCategory.LOGIN,
                ClientEventName.GET_PIN_VIA_CALL)
    }

    fun trackPinKeyboard(initiator: String, inputFocused: Boolean) {
        // Sent as the initiator and input_focused parameters of VIEW_PIN_KEYBOARD.
        val params = hashMapOf<Any, Any>(
                "initiator" to initiator,
                "input_focused" to inputFocused
        )
        tracker.trackEventWithParams(
                null,
                null,
                ClientEventCategory.LOGIN,
                ClientEventName.VIEW_PIN_KEYBOARD,
                params)
    }

    fun trackKickToEnterPhone() {
        tracker.trackEvent(
                null,
                null,
                ClientEventCategory.LOGIN,
                ClientEventName.KICK_TO_ENTER_PHONE)
    }

    fun trackResendPin() {
        tracker.trackEvent(
                phoneNumber,
                countryCode,
                ClientEventCategory.LOGIN,
                ClientEventName.RESEND_PIN)
    }

    fun trackSubmitVerify() {
        tracker.trackEvent(
                null,
                null,
                ClientEventCategory.LOGIN,
                ClientEventName.LEGACY_SUBMIT_VERIFY)
    }

    /**
     * Each request gets a new SmsCodeCallback, which reports the result through eventRelay rather
     * than returning it.
     */
    fun requestSmsCode() {
        runInBackground {
            loginManager.requestAccessCode(
                    loginSessionId,
                    LoginManager.AccessCodeNotificationType.SMS,
                    SmsCodeCallback(this)
            )
        }
    }

    fun requestVoiceCode() {
        runInBackground {
            loginManager.requestAccessCode(
                    loginSessionId,
                    LoginManager.AccessCodeNotificationType.VOICE,
                    VoiceCodeCallback(this)
            )
        }
    }

    fun submitPin(code: String) {
        runInBackground {
            // The trailing lambda publishes the device-clock failure event whenever LoginManager
            // invokes it; every other outcome goes to SubmitPinCallback.
            loginManager.verifyAccessCode(
                    loginSessionId,
                    code,
                    SubmitPinCallback(this),
                    {
                        eventRelay.accept(OnboardingEvent.LoginVerifiedFailedDeviceClockOffEvent())
                    }
            )
        }
    }
}
