/*
 * Turns detail-screen actions into repository calls and builds detail rows from timestamped
 * entities. Each map function switches over one family of DetailAction.ApiAction and passes the
 * action's fields to the matching repository method. It returns that call's Single without
 * subscribing, so nothing runs until the caller subscribes. formatMuteStatus makes the mute row
 * from a mute deadline. toViewItem makes member rows for users, groups and organizations by
 * looking up each entity in maps keyed by id.
 */
package app.details

import android.content.res.Resources
import app.avatar.groupAvatar
import app.avatar.organizationAvatar
import app.avatar.userAvatar
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import app.data.ConversationRepository
import app.data.GroupRepository
import app.data.LocationLiveData
import app.data.UserRepository
import app.details.ui.DetailItem
import app.details.ui.MemberItem
import app.details.ui.MuteItem
import app.group.Group
import app.model.ConnectedUser
import app.model.User
import app.model.fullNameOrEmpty
import app.org.Organization
import app.presence.formatLastSeen
import app.util3.DateTimeHelper
import api.ApiResult
import io.reactivex.rxjava3.core.Single
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction
import io.crew.android.details.base.DetailAction.ApiAction.ConversationApiAction
import io.crew.android.details.base.DetailAction.ApiAction.GroupApiAction
import io.crew.android.details.base.DetailAction.ApiAction.LocationApiAction
import io.crew.android.details.base.DetailAction.ApiAction.UserApiAction
import io.crew.android.models.entity.EntityType
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody

/**
 * The result type uses out projections because the branches return differently typed ApiResults.
 */
fun ConversationRepository.mapDetailAction(apiAction: DetailAction.ApiAction.ConversationApiAction): Single<out ApiResult<out Any>> {
  // With no else branch, this when must cover every ConversationApiAction subtype to compile.
  return when (apiAction) {
    is ConversationApiAction.MuteConversationUser -> getMembershipMetadataSince(
    apiAction.conversationId,
    apiAction.userId,
    apiAction.since
    )
    is ConversationApiAction.ClearHistory -> getConversation(apiAction.conversationId)
    is ConversationApiAction.ExportConversationEmail -> getConversationByEmail(
    apiAction.conversationId,
    apiAction.email
    )
    is ConversationApiAction.RemoveConversationUser -> getMembership(
    apiAction.conversationId,
    apiAction.userId
    )
  }
}

/**
 * RemoveGroup is carried out by moving the group to the action's location, not by deleting it.
 */
fun GroupRepository.mapMemberAction(apiAction: DetailAction.ApiAction.GroupApiAction): Single<ApiResult<ResponseBody>> =
    when (apiAction) {
      is GroupApiAction.RemoveGroupUser -> removeUserFromGroup(apiAction.groupId, apiAction.userId)
      is GroupApiAction.RemoveGroup -> moveGroup(
      apiAction.groupId,
      apiAction.locationId
      )
      is GroupApiAction.DeleteGroup -> deleteGroup(apiAction.groupId)
      is GroupApiAction.RenameGroupName -> renameGroup(apiAction.groupId, apiAction.name)
    }

fun LocationLiveData.mapGroupAction(apiAction: DetailAction.ApiAction.LocationApiAction): Single<ApiResult<ResponseBody>> =
    when (apiAction) {
      is LocationApiAction.UpdateLocation -> updateLocation(
      apiAction.locationId,
      apiAction.location
      )
      is LocationApiAction.UpdateRadius -> updateLocationWith(
      apiAction.locationId,
      apiAction.radius
      )
    }

fun UserRepository.mapOtherAction(apiAction: DetailAction.ApiAction.UserApiAction): Single<ApiResult<ResponseBody>> =
    when (apiAction) {
      is UserApiAction.NudgeOrganization -> {
        nudgeUser(
        apiAction.organizationId,
        apiAction.userId
        )
      }
    }

/**
 * The label depends on how far mutedUntil lies ahead of the current time in milliseconds.
 */
internal fun formatMuteStatus(
  mutedUntil: Long,
  resources: Resources
): MuteItem {
  // Three cases: a deadline at or before now reads as no; one more than a day ahead, such as now
  // plus 25 hours, reads as yes; anything in between, such as now plus 3 hours, shows the hour and
  // minute it ends.
  val status = when {
    mutedUntil <= System.currentTimeMillis() -> resources.getString(R.string.details_no)
    mutedUntil > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) -> resources.getString(
    R.string.details_yes
    )
    else -> resources.getString(
    R.string.muted_until_x,
    DateTimeHelper.hourMinuteAmPmFormat.print(mutedUntil)
    )
  }
  return MuteItem(
      status
  )
}

/**
 * Returns null for other entity types and for users missing from users. Groups and organizations
 * missing from their maps still produce a row, with an empty name and no avatar.
 */
fun TimestampedItem.toViewItem(
  resources: Resources,
  users: Map<String, User>,
  groups: Map<String, Group>,
  organizations: Map<String, Organization>,
  connectedUsers: Map<String, ConnectedUser>,
  showDivider: Boolean
): DetailItem? {
  return when {
    // A user row needs the map entry for the name, the last-seen text and the avatar, so a missing
    // entry yields no row.
    this is User -> users[id]?.let {
      MemberItem(
      EntityReference(id, EntityType.USER),
      it.fullNameOrEmpty,
      formatLastSeen(connectedUsers[id], it, resources),
      it.userAvatar()
      )
    }
    // Plain let instead of ?.let, so a missing group still produces a row.
    this is Group -> groups[id].let {
      MemberItem(
      EntityReference(id.orEmpty(), EntityType.GROUP),
      it?.name ?: "",
      null,
      it?.let { g -> g.groupAvatar() },
      showDivider
      )
    }
    // Unlike the group branch, showDivider is not passed here or for users, so those rows take
    // MemberItem's default.
    this is Organization -> organizations[id].let {
      MemberItem(
      EntityReference(id.orEmpty(), EntityType.ORGANIZATION),
      it?.name ?: "",
      null,
      it?.let { o -> o.organizationAvatar() }
      )
    }
    else -> null
  }
}
