/*
 * Turns PIN verification results into onboarding events and tracking. When a user is in the scope
 * tracker, success logs that user's id and the country code, publishes LoginVerifiedEvent, then
 * starts the organization lookup through logoutController.runAsync. With no user it publishes
 * LoginVerifiedEvent(null) and stops there. Failures publish LoginVerifiedFailedEvent and log
 * SUBMIT_FAIL, adding the error code when there is an error.
 */
package com.garlelia.android.crew.onboarding

import api.CrewError
import api.errorCode
import app.onboarding2.OnboardingEvent
import com.garlelia.android.crew.auth.LoginManager
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.onboarding.EnterPinViewModel.Companion.lookupOrganizationFor

class SubmitPinCallback(private val model: EnterPinViewModel) : LoginManager.VerificationCallback {

    override fun onMissingInput() {
        model.tracker.trackEvent(null, null, ClientEventCategory.LOGIN, ClientEventName.SUBMIT_FAIL)

        model.eventRelay.accept(OnboardingEvent.LoginVerifiedFailedEvent())
    }

    override fun onVerified(isNewUser: Boolean) {
        val user = model.config.getScopeTracker().getUser()
        if (user == null) {
            // No user means no id to track or to look up, so only the bare verified event goes
            // out.
            model.eventRelay.accept(OnboardingEvent.LoginVerifiedEvent(null))
            return
        }

        val countryCode = model.config.getCountryCode()
        model.tracker.trackEvent(user.id, countryCode, ClientEventCategory.LOGIN, ClientEventName.SUBMIT_SUCCESS)

        // This is published before the lookup is queued, so listeners see verification before any
        // OrgLoaded or OrgLoadFailed event.
        model.eventRelay.accept(OnboardingEvent.LoginVerifiedEvent(user.id))

        model.logoutController.runAsync {
            model.lookupOrganizationFor(user.id, isNewUser)
        }
    }

    override fun onError(error: CrewError) {
        model.eventRelay.accept(OnboardingEvent.LoginVerifiedFailedEvent(error))

        // The error code's name goes as the error_code parameter, after the failure event has
        // already been published.
        val errorCode = error.errorCode.name
        val params = mutableMapOf<Any, Any>(
                "error_code" to errorCode
        )
        model.tracker.trackEventWithParams(null, null, ClientEventCategory.LOGIN, ClientEventName.SUBMIT_FAIL, params)
    }
}
