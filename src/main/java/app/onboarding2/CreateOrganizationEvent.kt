/*
 * Sealed onboarding event type whose only case wraps a join-link result.
 */
package app.onboarding2

import injection.coworkers.JoinLinkResult

sealed class CreateOrganizationEvent {
  data class JoinLinkEvent(
    val joinLinkQREvent: JoinLinkResult
  ) : CreateOrganizationEvent()
}
