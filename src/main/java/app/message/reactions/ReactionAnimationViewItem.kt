/*
 * Wraps a single reaction option for an animation event.
 */
package app.message.reactions

import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption

data class ReactionAnimationViewItem(
    val reactionOption: ReactionOption
)
