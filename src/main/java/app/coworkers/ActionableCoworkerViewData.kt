/*
 * Holds the values one coworker row shows: user, membership, presence, texts, selection and which
 * of the two actions are offered.
 */
package app.coworkers

import app.membership.TeamMembership
import app.model.User

data class ActionableCoworkerViewData(
    val user: User,
    val membership: TeamMembership,
    val online: Boolean,
    val name: String?,
    val subtitle: String?,
    val selected: Boolean,
    val primaryActionAvailable: Boolean,
    val primaryActionText: String?,
    val secondaryActionAvailable: Boolean,
    val secondaryActionText: String?
)
