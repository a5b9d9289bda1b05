/*
 * Mute row carrying its status text, which DetailItemViewHolder shows.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

internal data class MuteItem(val status: String) : DetailItem(DetailViewItemType.MUTE) {

    override fun toString(): String = "Mute(status=$status)"
}
