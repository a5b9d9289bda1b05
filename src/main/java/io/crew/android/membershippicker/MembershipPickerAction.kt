package io.crew.android.membershippicker

/**
 * Sent through uiEvents by the link dialog, carrying the organization it was shown for.
 */
sealed interface MembershipPickerAction {
    internal class LinkUserAction(val organizationId: String) : MembershipPickerAction

    internal class SelsaTorAction(val organizationId: String) : MembershipPickerAction
}
