/*
 * Closed set of requests the assigned-to screen sends through the view model's navigateEvent
 * stream; the fragment's onResult routes each one to navigation or a view-model call.
 */
package io.crew.tasks.assignedto

import app.crew.model.EntityReference

sealed class AssignedToAction {
    class NewChat(val organizationId: String, val entityReference: EntityReference) : AssignedToAction()
    class ConversationDetail(val id: String) : AssignedToAction()
    class NewMultiChat(val organizationId: String, val targets: Set<EntityReference>) : AssignedToAction()
    class RemoveTarget(val target: EntityReference) : AssignedToAction()
}
