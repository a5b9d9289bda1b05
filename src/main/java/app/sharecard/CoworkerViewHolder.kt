/*
 * Binds one row of the coworker selection list: name, description, avatar, selection checkbox and
 * status line. Each call to bind sets the visibility, text and background of the views it touches,
 * so a recycled row does not show the previous item's state there. bindClickListener is separate
 * and must be called for taps to post a CoworkerClickEvent on the shared event bus. The section
 * view starts visible at creation, and bindAvatar then sets it for each row.
 */
package app.sharecard

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CoworkerSelectionListItemBinding
import app.events3.EventBusHolder
import app.model.toSummary
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter.Coworker
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter.Coworker.CoworkerEnum

class CoworkerViewHolder(private val bindings: CoworkerSelectionListItemBinding) : RecyclerView.ViewHolder(bindings.root) {
    init {
        bindings.section.visibility = View.VISIBLE
    }

    fun bind(coworker: Coworker) {
        bindings.footerText.text = coworker.name
        bindings.titleText.text = coworker.description
        bindAvatar(coworker)
        bindSelection(coworker)
        bindOnlineStatus(coworker)
    }

    fun bindOnlineStatus(coworker: Coworker) {
        val context = itemView.context
        // Archived rows show the divider, the subtitle and a green status. Other rows hide them
        // with INVISIBLE, which still reserves their layout space.
        if (coworker.archived) {
            bindings.divider.visibility = View.VISIBLE
            bindings.subtitleText.visibility = View.VISIBLE
            bindings.statusText.text = context.getString(R.string.online_now)
            bindings.statusText.visibility = View.VISIBLE
            bindings.statusText.setTextColor(ContextCompat.getColor(context, R.color.crew_green))
        } else {
            bindings.divider.visibility = View.INVISIBLE
            bindings.subtitleText.visibility = View.INVISIBLE
            bindings.statusText.text = context.getString(R.string.online_now)
            bindings.statusText.visibility = View.INVISIBLE
            bindings.statusText.setTextColor(ContextCompat.getColor(context, R.color.crew_gray_4))
        }
    }

    fun bindSelection(coworker: Coworker) {
        // The checkbox is drawn as the background of nameText, filled when selected and outlined
        // otherwise.
        bindings.nameText.setBackgroundResource(
                if (coworker.isSelected) R.drawable.add_coworker_checkbox_selected_filled else R.drawable.add_coworker_checkbox_unselected_outline
        )
    }

    /**
     * Only location rows show the section view. Other types show the group icon, so a recycled row
     * does not keep the previous image.
     */
    fun bindAvatar(coworker: Coworker) {
        // Each of the three branches also sets the section visibility; the last branch covers
        // every type other than USER and LOCATION.
        val isPerson = coworker.type == CoworkerEnum.USER
        val isLocation = coworker.type == CoworkerEnum.LOCATION
        if (isPerson) {
            bindings.avatar.showProfileAvatar(coworker.extra.toSummary(), R.dimen.large_avatar_text_size)
            bindings.section.visibility = View.INVISIBLE
        } else if (isLocation) {
            bindings.avatar.setLocationIcon(coworker.url)
            bindings.section.visibility = View.VISIBLE
        } else {
            bindings.avatar.showGroupIcon()
            bindings.section.visibility = View.INVISIBLE

        }
    }

    fun bindClickListener(coworker: Coworker) {
        // Setting a listener replaces any earlier one on the recycled itemView, so a tap reports
        // the coworker passed here most recently.
        itemView.setOnClickListener { view -> postCoworkerSelected(coworker, view) }
    }

    /**
     * The event carries the coworker and goes to the app-wide bus returned by EventBusHolder; this
     * holder keeps no listener reference of its own.
     */
    private fun postCoworkerSelected(coworker: Coworker, view: View) {
        val coworkerClick = ShareCardPresenter.CoworkerClickEvent(coworker)
        EventBusHolder.getBus().post(coworkerClick)
    }
}
