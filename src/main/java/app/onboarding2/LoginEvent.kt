/*
 * These are the results reported by the login step: a selected country, a started login session,
 * or a failure.
 */
package app.onboarding2

import api.CrewError
import io.crew.android.models.appconfig.AppConfig

sealed class LoginEvent {
    data class CountryCodeEvent(val countryCode: AppConfig.Country, val appConfig: AppConfig?) : LoginEvent()
    data class LoginSuccessEvent(val loginSessionId: String, val phoneNumber: String) : LoginEvent()
    data class LoginErrorEvent(val error: CrewError) : LoginEvent()
}
