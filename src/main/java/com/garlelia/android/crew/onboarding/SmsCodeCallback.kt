/*
 * Turns the result of an SMS code request into resend events on the model's relay: sent becomes
 * success, an error carries its CrewError, and missing input fails with no error attached.
 */
package com.garlelia.android.crew.onboarding

import api.CrewError
import app.onboarding2.OnboardingEvent
import com.garlelia.android.crew.auth.LoginManager

class SmsCodeCallback(private val model: EnterPinViewModel) : LoginManager.NotificationCallback {
    override fun onError(error: CrewError) {
        model.eventRelay.accept(OnboardingEvent.ResendSmsFailedEvent(error))
    }

    override fun onSent() {
        model.eventRelay.accept(OnboardingEvent.ResendSmsSuccessEvent())
    }

    override fun onMissingInput() {
        model.eventRelay.accept(OnboardingEvent.ResendSmsFailedEvent())
    }
}
