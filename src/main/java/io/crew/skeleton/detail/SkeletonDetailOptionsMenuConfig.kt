package io.crew.skeleton.detail

/**
 * Configures the right hand options menu in the toolbar.
 */
data class SkeletonDetailOptionsMenuConfig(
    val isSubmitEnabled: Boolean = true
)
