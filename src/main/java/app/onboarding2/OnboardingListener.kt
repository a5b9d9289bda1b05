package app.onboarding2

/**
 * Hears the onboarding presenter of the activity hosting an onboarding fragment. Run only while
 * the fragment is attached to an OnboardingActivity.
 */
fun interface OnboardingListener {
    fun onDelegate(delegate: OnboardingPresenter)
}
