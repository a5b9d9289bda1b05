package binding2

/**
 * Told by MembershipPresenter, on each membership change of a conversation other than the
 * organization's everyone conversation, whether the current user's invitation is still pending.
 */
interface MembershipListener {

    fun onInvitationPending()

    fun onNoPendingInvitation()
}
