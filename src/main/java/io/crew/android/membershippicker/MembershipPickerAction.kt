/*
 * Actions emitted by the dialog buttons, each carrying the organization id the route needs.
 */
package io.crew.android.membershippicker

sealed interface MembershipPickerAction {
    class LinkUserAction(val organizationId: String) : MembershipPickerAction

    class SelsaTorAction(val organizationId: String) : MembershipPickerAction
}
