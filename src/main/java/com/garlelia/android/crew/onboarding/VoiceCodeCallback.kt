/*
 * Turns the result of a voice-call code request into call-notification events on the model's
 * relay: sent becomes a sent event, an error carries its CrewError, and missing input fails with
 * no error attached.
 */
package com.garlelia.android.crew.onboarding

import api.CrewError
import app.onboarding2.OnboardingEvent
import com.garlelia.android.crew.auth.LoginManager

class VoiceCodeCallback(private val model: EnterPinViewModel) : LoginManager.NotificationCallback {
    override fun onError(error: CrewError) {
        model.eventRelay.accept(OnboardingEvent.CallNotificationFailedEvent(error))
    }

    override fun onSent() {
        model.eventRelay.accept(OnboardingEvent.CallNotificationSentEvent())
    }

    override fun onMissingInput() {
        model.eventRelay.accept(OnboardingEvent.CallNotificationFailedEvent())
    }
}
