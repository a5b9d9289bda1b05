/*
 * Turns assigned-to actions into router URLs by filling RouteType format strings and opening them
 * through the fragment's activity. The public navigate functions only forward to private fragment
 * extensions. When the activity is null, nothing opens.
 */
package io.crew.tasks.assignedto

import io.crew.android.models.entity.EntityType
import io.crew.constants.routing.RouteType
import app.messages.ops.TargetSet
import app.resources4.openRouterLink
import app.resources4.toJson
import app.resources4.urlEncode

fun navigateNewChat(fragment: AssignedToFragment, action: AssignedToAction.NewChat) {
  fragment.startNewChat(action)
}

fun navigateNewMultiChat(
  fragment: AssignedToFragment,
  action: AssignedToAction.NewMultiChat
) {
  fragment.startNewMultiChat(action)
}

fun navigateConversationDetail(fragment: AssignedToFragment, action: AssignedToAction.ConversationDetail) {
  fragment.startConversationDetail(action)
}

private fun AssignedToFragment.startNewChat(assignedToNewChat: AssignedToAction.NewChat) {
  val url = String.format(RouteType.NEW_CHAT.mFormattableFormat, assignedToNewChat.organizationId, assignedToNewChat.entityReference.id)
  // Nothing opens while activity is null.
  activity?.openRouterLink(url)
}

private fun AssignedToFragment.startNewMultiChat(action: AssignedToAction.NewMultiChat) {
  // For example, two user targets are wrapped in a TargetSet, turned into JSON, URL-encoded and
  // used as the second format argument. An empty set, or one organization alone, returns without
  // opening anything.
  val targets = action.targets
      .takeIf { it.isNotEmpty() && !action.isSingleOrganization() }
      ?.let { TargetSet(it).toJson().urlEncode() }
      ?: return

  val url = String.format(
      RouteType.INTERNAL_NEW_MULTI_CHAT.mFormattableFormat,
      action.organizationId, targets
  )

  activity?.openRouterLink(url)
}

private fun AssignedToFragment.startConversationDetail(action: AssignedToAction.ConversationDetail) {
  val url = String.format(RouteType.CONVERSATION_DETAIL.mFormattableFormat, action.id)
  activity?.openRouterLink(url)
}

/**
 * Checks whether the only target of this action is an organization
 */
private fun AssignedToAction.NewMultiChat.isSingleOrganization(): Boolean {
  return (targets.size == 1 && targets.firstOrNull()?.entityType == EntityType.ORGANIZATION)
}
