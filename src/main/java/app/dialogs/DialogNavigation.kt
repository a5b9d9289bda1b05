/*
 * The destinations a dialog can ask its host to go to: Back and Close carry nothing, and each
 * other case carries the ids, text or URL its destination needs.
 */
package app.dialogs

sealed class DialogNavigation {
    object Back : DialogNavigation()
    object Close : DialogNavigation()
    class Route(val route: String) : DialogNavigation()
    class Organization(val organizationId: String) : DialogNavigation()
    class Url(val url: String) : DialogNavigation()
    class EditTitle(val organizationId: String, val userId: String, val existingTitle: String) : DialogNavigation()
    class Members(val organizationId: String, val userId: String) : DialogNavigation()
    class Member(val organizationId: String, val userId: String) : DialogNavigation()
    class RemoveUser(val username: String, val organizationId: String, val userId: String) : DialogNavigation()
    class RemoveUserWithMembership(
        val username: String,
        private val organizationId: String,
        private val userId: String,
    ) : DialogNavigation() {
        /**
         * Built at construction from the private ids, so callers reach those ids only through this
         * Promote action.
         */
        val membership = DialogAction.UserAction.Promote(organizationId, userId)
    }
}
