/*
 * Immutable state holding optional conversation ids, a parent name and a posting permission.
 */
package welravel

data class ToSelectorState(
    val announcementConversationId: String? = null,
    val everyoneConversationId: String? = null,
    val parentName: String? = null,
    val userCanPostAnnouncements: Boolean = false,
)
