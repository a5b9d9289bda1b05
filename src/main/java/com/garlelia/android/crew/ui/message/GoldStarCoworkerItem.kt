package com.garlelia.android.crew.ui.message

import io.crew.extendedui.avatar.AvatarEntity

/**
 * One coworker row of the gold star composer's coworker step.
 */
data class GoldStarCoworkerItem(
    val userId: String,
    val name: String,
    val avatar: AvatarEntity?
)
