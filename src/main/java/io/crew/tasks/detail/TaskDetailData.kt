package io.crew.tasks.detail

import app.crew.model.EntityReference
import io.crew.extendedui.avatar.AvatarEntity

/**
 * One person or entity row on the detail screen (creator or single assignee), all exposed
 * read-only.
 */
interface TaskDetailData {
    val entityAvatar: AvatarEntity?
    val name: String
    val title: String?
    val entityReference: EntityReference

    /**
     * Whether the row offers to message the entity.
     */
    val showMessageOption: Boolean
}
