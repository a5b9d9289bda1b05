package app.dialogs

/**
 * Destinations the dialogs can navigate to. Objects carry no data; each class holds the ids or
 * text its destination needs.
 */
sealed class Navigation2 {
    object Back : Navigation2()
    object Close : Navigation2()
    class Route(val route: String) : Navigation2()
    class Organization(val organizationId: String) : Navigation2()
    class Url(val url: String) : Navigation2()
    class EditTitle(val organizationId: String, val userId: String, val existingTitle: String) : Navigation2()
    class Members(val organizationId: String, val userId: String) : Navigation2()
    class Member(val organizationId: String, val userId: String) : Navigation2()
    class RemoveUser(val username: String, val organizationId: String, val userId: String) : Navigation2()
    class RemoveUserWithMembership(
        val username: String,
        private val organizationId: String,
        private val userId: String,
    ) : Navigation2() {
        /**
         * Built once from the private ids, so callers reach organizationId and userId only through
         * this Promote action.
         */
        val membership = DialogAction.UserAction.Promote(organizationId, userId)
    }
}
