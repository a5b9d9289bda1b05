package io.crew.home.rateapp

/**
 * What the rate-app prompt does after the user's answer was sent.
 */
sealed class RateAppEvent {
    /** "Sure": open the app's store listing to rate it. */
    object OpenStoreListing : RateAppEvent()

    /** "Not now": close the prompt. */
    object CloseDialog : RateAppEvent()

    /** "Ok" to contacting support: open a new chat with support. */
    object OpenNewChat : RateAppEvent()
}
