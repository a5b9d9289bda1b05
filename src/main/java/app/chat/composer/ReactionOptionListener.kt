package app.chat.composer

import com.garlelia.android.crew.ui.common.popupoptions.ReactionOptionViewItem

/**
 * Told by ReactionAdapter which reaction or header button (copy, delete, save) of the reaction
 * grid was tapped.
 */
interface ReactionOptionListener {
    fun onReactionClicked(reactionOptionViewItem: ReactionOptionViewItem)
    fun onCopyClicked()
    fun onDeleteClicked()
    fun onSaveClicked()
}
