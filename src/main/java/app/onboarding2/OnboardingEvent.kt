/*
 * These are the events emitted while verifying a login. Call and SMS resend each report success,
 * failure or cancellation, and a timer reports a duration. Verification reports a user id or a
 * failure, and organization loading reports whether the user has organizations and is new.
 */
package app.onboarding2

import api.CrewError
import org.joda.time.Duration

sealed class OnboardingEvent {
    data class CallNotificationSentEvent(val isSuccess: Boolean = true) : OnboardingEvent()
    data class CallNotificationFailedEvent(val error: CrewError? = null) : OnboardingEvent()
    data class CallNotificationCanceledEvent(val error: CrewError? = null) : OnboardingEvent()

    data class ResendSmsSuccessEvent(val isSuccess: Boolean = true) : OnboardingEvent()
    data class ResendSmsFailedEvent(val error: CrewError? = null) : OnboardingEvent()
    data class ResendSmsCanceledEvent(val error: CrewError? = null) : OnboardingEvent()

    data class TimerEvent(val duration: Duration) : OnboardingEvent()

    data class LoginVerifiedEvent(val userId: String?) : OnboardingEvent()
    data class LoginVerifiedFailedEvent(val error: CrewError? = null) : OnboardingEvent()
    /**
     * This is kept apart from LoginVerifiedFailedEvent so that a clock-related failure can be
     * handled on its own.
     */
    data class LoginVerifiedFailedDeviceClockOffEvent(val error: CrewError? = null) : OnboardingEvent()

    data class OrgLoadedSuccessEvent(val userId: String, val hasOrgs: Boolean, val isNewUser: Boolean) : OnboardingEvent()
    data class OrgLoadFailedEvent(val error: CrewError) : OnboardingEvent()
}
