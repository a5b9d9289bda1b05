package app.onboarding2

/**
 * Hears the onboarding presenter of the hosting OnboardingActivity when a fragment hands routing
 * back to the activity.
 */
fun interface ActivityListener {
    fun onDelegate(delegate: OnboardingPresenter)
}
