/*
 * Fills a RecyclerView with reaction options streamed from AppConfigRepository, and each new
 * emission replaces the whole list. Binding a row sets its icon and label and attaches a click
 * handler that reports to ReactionListener. The GOLD_STAR option clears the reaction, while any
 * other option selects its reaction type.
 */
package app.message.reactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppConfigRepository
import app.databinding.MessageDetailReactionItemBinding
import app.reactions.observeReactionOptions
import app.rx3.subscribeFlowable
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption

/**
 * Adapter listing the reaction options, one icon and label per item.
 */
class ReactionOptionsAdapter(
    appConfigRepository: AppConfigRepository,
    private val listener: ReactionListener
) : RecyclerView.Adapter<ImageTextViewHolder>() {
    /**
     * The reactions shown by this adapter, loaded from [AppConfigRepository].
     */
    private val reactions: MutableList<ReactionOption> = mutableListOf()

    init {
        // The subscription starts as soon as the adapter is built, and the list stays empty until
        // the first emission.
        appConfigRepository.observeReactionOptions().subscribeFlowable { allOptions ->
            reactions.clear()
            reactions.addAll(allOptions)
            // The whole list is replaced with no diff computed, so every row is redrawn.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ImageTextViewHolder, position: Int) {
        // The position always lies in 0 until reactions.size, because getItemCount reports that
        // size.
        val reaction = reactions[position]

        val context = holder.itemView.context

        // The icon is drawn as a square of large_avatar_size pixels on each side, for example 0,0
        // to 64,64 when that dimension resolves to 64px.
        val iconSize: Int = context.resources.getDimensionPixelSize(R.dimen.large_avatar_size)
        val reactionLabel: String = context.resources.getString(reaction.labelTextResId)

        // getDrawable returns null when the resource cannot be loaded, and in that case no image
        // is set.
        AppCompatResources.getDrawable(context, reaction.iconResId)?.let { icon ->
            icon.setBounds(0, 0, iconSize, iconSize)
            holder.setImage(icon)
        }
        holder.setText(reactionLabel)

        holder.itemView.setOnClickListener {
            // A click on GOLD_STAR clears the reaction, and a click on any other option selects
            // its type; an option with a null reactionType does nothing on click.
            if (reaction == ReactionOption.GOLD_STAR) {
                listener.onReactionCleared()
            } else {
                reaction.reactionType?.let { listener.onReactionSelected(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageTextViewHolder {
        // attachToParent is false because the RecyclerView adds the inflated row to the list
        // itself.
        val binding = DataBindingUtil.inflate<MessageDetailReactionItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.message_detail_reaction_item,
            parent,
            false
        )

        return ImageTextViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return reactions.size
    }
}
