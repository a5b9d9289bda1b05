package com.garlelia.android.crew.ui.message

/**
 * One row of the gold star composer's reason step: an award reason of the organization, or the
 * custom reason row (isCustom, no id) that opens the free-text form.
 */
data class GoldStarReason(
    val id: String?,
    val name: String,
    val badgePublicId: String?,
    val isCustom: Boolean = false
)
