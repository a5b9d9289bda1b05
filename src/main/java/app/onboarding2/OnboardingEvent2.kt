package app.onboarding2

import injection.coworkers.JoinLinkResult

/**
 * Wraps the result of resolving a join link so it can be delivered as an onboarding event.
 */
sealed class OnboardingEvent2 {
  data class JoinLinkEvent(
    val joinLinkQREvent: JoinLinkResult
  ) : OnboardingEvent2()
}
