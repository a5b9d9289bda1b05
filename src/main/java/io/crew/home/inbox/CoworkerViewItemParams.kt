/*
 * Bundles the inputs a coworker list is built from into one value: the current user's id, admin
 * flag, org parameters, monetization components, and the memberships, groups, users, connections,
 * relationships and awards it draws on.
 */
package io.crew.home.inbox

import app.group.Group
import app.membership.ConversationInfo
import app.membership.TeamMembership
import app.model.ConnectedUser
import app.model.LeaderboardAward
import app.model.User
import app.cache.groups.MonetizationComponents

data class CoworkerViewItemParams(
    val currentUserId: String,
    val memberships: Map<String, TeamMembership>,
    val groups: List<Group>,
    val users: Map<String, User>,
    val connectedUsers: Map<String, ConnectedUser>,
    val orgParameters: OrgParameters,
    val isAdmin: Boolean,
    val relationships: Map<String, ConversationInfo>,
    val awards: Map<String, LeaderboardAward>,
    val monetization: MonetizationComponents
)
