package io.crew.home.inbox

/**
 * How a coworker is removed from an organization: directly (Empty), or, when a claimed external
 * partner manages the team, through the partner's website (Url), whose dialog also tells whether
 * QR-code invites are on.
 */
sealed class InviteState {

    object Empty : InviteState()

    data class Url(val url: String, val isQRCodeEnabled: Boolean) : InviteState()
}
