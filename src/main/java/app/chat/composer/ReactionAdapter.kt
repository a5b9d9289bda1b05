/*
 * Backs the reaction grid with a SortedList of ReactionOptionViewItem entries, whose callback is
 * given this adapter. Each entry is either the header row, recognised by hasHeaderActions, or a
 * single reaction option. The view type is the layout resource to inflate for it. updateOptions
 * and updateHeaderActions reconcile the list against new input, and disableOption greys one
 * option. The view holders route button and icon taps to mReactionClickedListener.
 */
package app.chat.composer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.ThreeButtonBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOptionViewItem
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOptionViewItem.ReactionState
import app.addons.SortedItemCallback

class ReactionAdapter(private val mReactionClickedListener: ReactionOptionListener) :
    RecyclerView.Adapter<ReactionAdapter.ReactionViewHolder>() {
    private val items = SortedList(
        ReactionOptionViewItem::class.java, SortedItemCallback(
            this
        )
    )

    /**
     * A new dialog is built for every tap. It dismisses itself when its animation ends.
     */
    private fun showReactionAnimation(view: View, @DrawableRes resId: Int) {
        val dialog = ReactionAnimationDialog(view.context, resId)
        dialog.show()
    }

    override fun getItemId(position: Int): Long {
        // Taken from the item's hashCode rather than its position, so the id stays with the item
        // when the sorted list reorders it.
        return items[position].hashCode().toLong()
    }

    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        // Returns a layout resource id, which onCreateViewHolder both inflates and uses to choose
        // the holder class.
        return if (items[position].hasHeaderActions()) {
            R.layout.message_compose_reaction_header_entry
        } else {
            R.layout.message_compose_reaction_item
        }
    }

    fun disableOption(option: ReactionOption) {
        val itemCount = items.size()
        for (i in 0 until itemCount) {
            val v = items[i]
            // Options are compared by identity. Only the first match is changed, then the loop
            // stops.
            if (v.option !== option) {
                continue
            }

            val newV: ReactionOptionViewItem = v.withState(
                ReactionState.DISABLED
            )
            // When withState hands back the same instance, nothing is written to the list.
            if (v !== newV) {
                items.updateItemAt(i, newV)
            }
            break
        }
    }

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(viewType, parent, false)

        // Any type other than the two layouts from getItemViewType throws.
        when (viewType) {
            R.layout.message_compose_reaction_header_entry -> {
                return HeaderViewHolder(view)
            }
            R.layout.message_compose_reaction_item -> {
                return ReactionItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown reaction view type: $viewType")
        }
    }

    fun updateOptions(popupOptions: List<ReactionOption>) {
        // Starts with every requested option. Each one found already enabled is dropped, leaving
        // the set of options still missing.
        val allMyOptions: MutableSet<ReactionOption> = HashSet(popupOptions)
        var batched = false

        var i = 0
        while (i < items.size()) {
            val reactionOptionViewItem = items[i]
            val itemId: ReactionOption = reactionOptionViewItem.option
            // An item is kept only if it is ENABLED and is either the header or still requested.
            // Anything else, including DISABLED options, is removed, so a disabled state never
            // survives this call. Example: items [A enabled, B disabled] with options [A, B] keeps
            // A, removes B and leaves {B} missing.
            if (reactionOptionViewItem.state === ReactionState.ENABLED && (reactionOptionViewItem.hasHeaderActions() || popupOptions.contains(
                    itemId
                ))
            ) {
                allMyOptions.remove(itemId)
                i++
                continue
            }
            // The batch opens lazily at the first removal, so a call that changes nothing never
            // opens one.
            if (!batched) {
                batched = true
                items.beginBatchedUpdates()
            }

            // The next item moves into index i, so i is not advanced
            items.removeItemAt(i)
        }

        // Nothing is missing, so the batch is closed only if a removal opened it.
        if (allMyOptions.isEmpty()) {
            if (batched) {
                items.endBatchedUpdates()
            }
            return
        }
        if (!batched) {
            items.beginBatchedUpdates()
        }
        // Every requested option is added, not only the missing ones. In the example, both A and B
        // go through add.
        for (option in popupOptions) {
            val items = items
            items.add(
                ReactionOptionViewItem(
                    option,
                    ReactionState.ENABLED
                )
            )
        }
        items.endBatchedUpdates()
    }

    fun updateHeaderActions(headerActions: Set<ReactionOptionViewItem.ReactionHeaderAction>) {
        val itemCount = items.size()
        val isEmpty: Boolean = headerActions.isEmpty()

        // Only the first header item is handled. An empty set removes it. Otherwise it is replaced
        // by a copy with the new actions, when that copy differs. Returning right after
        // removeItemAt stops the loop before it reads a shifted index.
        for (i in 0 until itemCount) {
            val v = items[i]
            if (!v.hasHeaderActions()) {
                continue
            }
            if (isEmpty) {
                items.removeItemAt(i)
                return
            }
            val o: ReactionOptionViewItem = v.withHeaderActions(headerActions)
            if (v !== o) {
                items.updateItemAt(i, o)
            }
            return
        }

        // No header row exists yet. One is created only for a non-empty set, so an empty set with
        // no header changes nothing.
        if (!isEmpty) {
            items.add(ReactionOptionViewItem.create(headerActions))
        }
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    fun getOptionAt(position: Int): ReactionOptionViewItem {
        return items[position]
    }

    abstract class ReactionViewHolder(view: View?) : RecyclerView.ViewHolder(
        view!!
    ) {
        abstract fun bind(reactionOption: ReactionOptionViewItem)

    }

    inner class HeaderViewHolder(view: View) : ReactionViewHolder(view) {
        private val binding: ThreeButtonBinding

        init {
            binding = DataBindingUtil.bind(view)!!
        }

        override fun bind(reactionOption: ReactionOptionViewItem) {
            // Holders are recycled, so every bind sets the visibility of all three buttons.
            // Primary is COPY, secondary DELETE and tertiary SAVE.
            val headerActions = reactionOption.headerActions
            // A null action set hides all three buttons.
            if (headerActions == null) {
                binding.primaryButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.GONE
                binding.tertiaryButton.visibility = View.GONE
                return
            }

            if (headerActions.contains(ReactionOptionViewItem.ReactionHeaderAction.COPY)) {
                binding.primaryButton.visibility = View.VISIBLE
                binding.primaryButton.setOnClickListener { v -> mReactionClickedListener.onCopyClicked() }
            } else {
                binding.primaryButton.visibility = View.GONE
            }

            if (headerActions.contains(ReactionOptionViewItem.ReactionHeaderAction.DELETE)) {
                binding.secondaryButton.visibility = View.VISIBLE
                binding.secondaryButton.setOnClickListener { v -> mReactionClickedListener.onDeleteClicked() }
            } else {
                binding.secondaryButton.visibility = View.GONE
            }

            if (headerActions.contains(ReactionOptionViewItem.ReactionHeaderAction.SAVE)) {
                binding.tertiaryButton.visibility = View.VISIBLE
                binding.tertiaryButton.setOnClickListener { v -> mReactionClickedListener.onSaveClicked() }
            } else {
                binding.tertiaryButton.visibility = View.GONE
            }
        }
    }

    private inner class ReactionItemViewHolder constructor(itemView: View) :
        ReactionViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.reaction_image)
        private val labelView: TextView = itemView.findViewById(R.id.reaction_name)
        private val backgroundView = itemView.findViewById<View>(R.id.reaction_image_background)

        override fun bind(v: ReactionOptionViewItem) {
            val option: ReactionOption = v.option
            @DrawableRes val iconResId: Int = option.iconResId
            @StringRes val labelResId: Int = option.labelTextResId
            @DimenRes val paddingResId: Int = option.paddingResId
            // One dimension resource gives equal padding on all four sides of the icon.
            val padding: Int = itemView.resources.getDimensionPixelSize(paddingResId)

            iconView.setPadding(
                padding, padding, padding, padding
            )
            iconView.setImageResource(iconResId)
            labelView.setText(labelResId)

            // GOLD_STAR is the only option drawn on the gold circle. All others get the white one.
            if (v.option === ReactionOption.GOLD_STAR) {
                backgroundView.setBackgroundResource(R.drawable.gold_circle_6dp)
            } else {
                backgroundView.setBackgroundResource(R.drawable.white_circle_6dp)
            }

            // Any state other than ENABLED only dims the background to 40%. The click handler
            // below is attached the same way in every state.
            if (v.state === ReactionState.ENABLED) {
                backgroundView.alpha = 1f
            } else {
                backgroundView.alpha = 0.4f
            }

            // Captures the item bound now, and a later bind replaces the listener. GOLD_STAR skips
            // the animation but still reaches the listener.
            iconView.setOnClickListener { view ->
                if (v.option !== ReactionOption.GOLD_STAR) {
                    showReactionAnimation(view, iconResId)
                }
                mReactionClickedListener.onReactionClicked(v)
            }
        }
    }
}
