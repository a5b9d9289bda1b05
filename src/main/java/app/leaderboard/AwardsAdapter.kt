/*
 * Shows leaderboard entries in a RecyclerView backed by a SortedList, whose order comes from
 * SortedItemCallback. Each entry's view type is its ViewModelType ordinal. onCreateViewHolder
 * turns the HEADER ordinal into a header row and every other ordinal into a user row.
 * onBindViewHolder passes the entry and the current listener to that holder's bind. Entries enter
 * through addHeaderItem or replaceItems. The listener is read at bind time, so setListener must
 * come before rows bind for their clicks to reach it.
 */
package app.leaderboard

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.awards2.SortedItemCallback
import app.databinding.LeaderboardHeaderEntryBinding
import app.databinding.LeaderboardUserEntryBinding
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.util3.Clock
import app.util3.OrdinalFormatter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.viewmodel.GoldStarLeaderboardViewModel

class AwardsAdapter : RecyclerView.Adapter<AwardsAdapter.BaseViewHolder>() {

    /**
     * Entries sit in the order the callback defines, not the order they were added in.
     */
    private val items= SortedList<GoldStarLeaderboardViewModel>(
        GoldStarLeaderboardViewModel::class.java, SortedItemCallback(this))
    /**
     * Null until setListener; each bound row captures the value it saw, so a later setListener
     * reaches only rows bound afterwards.
     */
    private var listener: LeaderboardEntryListener? = null

    abstract class BaseViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(
            viewModel: GoldStarLeaderboardViewModel,
            listener: LeaderboardEntryListener?
        )

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewModel = items[position]
        holder.bind(viewModel, listener)
    }

    /**
     * Ordinals tie this to onCreateViewHolder, e.g. a HEADER entry yields HEADER.ordinal, which
     * inflates the header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewModelType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == GoldStarLeaderboardViewModel.ViewModelType.HEADER.ordinal) {
            val itemView = inflater.inflate(R.layout.leaderboard_header_entry, parent, false)
            HeaderViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.leaderboard_user_entry, parent, false)
            UserViewHolder(itemView)
        }
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    fun setListener(listener: LeaderboardEntryListener?) {
        this.listener = listener
    }

    /**
     * The header lands wherever the callback's ordering puts it.
     */
    fun addHeaderItem(headerItem: GoldStarLeaderboardViewModel) {
        items.add(headerItem)
    }

    /**
     * replaceAll swaps the whole content, so entries missing from newItems, including a header
     * added earlier, are removed.
     */
    fun replaceItems(newItems: Collection<GoldStarLeaderboardViewModel>) {
        items.replaceAll(newItems)
    }

    private class UserViewHolder constructor(view: View) : BaseViewHolder(view) {

        private val binding = LeaderboardUserEntryBinding.bind(view)

        override fun bind(
            viewModel: GoldStarLeaderboardViewModel, listener: LeaderboardEntryListener?
        ) {
            // Set on every bind because rows are recycled and would otherwise keep the previous
            // entry's listener.
            itemView.setOnClickListener { onUserClick(listener, viewModel, it) }

            val award = viewModel.awardViewModel.award

            // Set subtitle with correct plural prefix and count
            val res = itemView.context.resources
            val goldStarCount = award.count
            // getQuantityString picks the plural form from goldStarCount and formats award.count
            // into it, e.g. a count of 1 selects the "one" form and 3 the "other" form.
            val subtitle = res.getQuantityString(R.plurals.label_gold_star_count, goldStarCount,
                award.count)


            // Get user and membership
            val membership = viewModel.userViewModel.account
            // With no user the bind clears the row's user views and stops here, so only the
            // click listener and award fields are updated.
            val user = viewModel.userViewModel.contact ?: run {
                binding.avatarImage.visibility = View.INVISIBLE
                binding.rankText.text = award.rank.toString()
                binding.nameText.text = ""
                binding.scoreText.visibility = View.GONE
                binding.subtitleText.text = subtitle
                binding.badgeText.visibility = if (award.rank == 1) View.VISIBLE else View.GONE
                binding.divider.visibility = View.GONE
                binding.separator.visibility = View.GONE
                return
            }


            // The separator shows only when an owner exists and ConnectedUser.isActiveFor judges
            // its lastSeen active against a fresh Clock.
            val connectedUser = viewModel.userViewModel.owner
            // True when name and phone are equal strings, and then the divider is shown;
            // TextUtils.equals also counts two nulls as equal.
            val firstChar = TextUtils.equals(
                viewModel.userViewModel.name,
                viewModel.userViewModel.phone
            )
            val clock = Clock()
            val active = if (connectedUser != null) {
                ConnectedUser.isActiveFor(clock, connectedUser.lastSeen)
            } else {
                false
            }


            // Every view is set both ways here, because a recycled row may come from the
            // no-contact branch, which hid the avatar, score text, divider and separator.
            binding.avatarImage.visibility = View.VISIBLE
            binding.avatarImage.setOnClickListener { onUserAction(listener, viewModel, it) }
            binding.avatarImage.setProfile(
                user.toSummary(),
                R.dimen.large_avatar_text_size, R.dimen.large_avatar_text_size
            )
            binding.rankText.text = award.rank.toString()
            binding.nameText.text = user.fullNameOrEmpty
            // A missing membership, profile or title, or an empty title, hides the score text.
            val title = membership?.profile?.companyTitle ?: ""
            if (!TextUtils.isEmpty(title)) {
                binding.scoreText.visibility = View.VISIBLE
                binding.scoreText.text = title
            } else {
                binding.scoreText.visibility = View.GONE
            }
            binding.subtitleText.text = subtitle


            // Show gold badge for the first place user
            binding.badgeText.visibility = if (award.rank == 1) View.VISIBLE else View.GONE

            binding.divider.visibility = if (firstChar) View.VISIBLE else View.GONE
            binding.separator.visibility = if (active) View.VISIBLE else View.GONE
        }

        /**
         * Clicking the row reports an avatar click, while the avatar's own listener, set in bind,
         * reports a name click.
         */
        private fun onUserClick(
            listener: LeaderboardEntryListener?, viewModel: GoldStarLeaderboardViewModel, view: View
        ) {
            listener?.onLeaderboardEntryAvatarClick(viewModel)
        }

        private fun onUserAction(
            listener: LeaderboardEntryListener?, viewModel: GoldStarLeaderboardViewModel, view: View
        ) {
            listener?.onLeaderboardEntryNameClick(viewModel)
        }

    }

    private class HeaderViewHolder constructor(view: View) : BaseViewHolder(view) {

        private val context = view.context
        private val binding = LeaderboardHeaderEntryBinding.bind(view)

        override fun bind(
            viewModel: GoldStarLeaderboardViewModel,
            listener: LeaderboardEntryListener?
        ) {
            // Set on every bind so a recycled header row reports the entry it now shows.
            itemView.setOnClickListener { onHeaderClick(listener, viewModel, it) }

            // Load rank and user; the user can be null
            val rank = viewModel.awardViewModel.award.rank
            val rankText = OrdinalFormatter.format(rank, context)
            val user = viewModel.userViewModel.contact
            // The avatar gets a profile and a click listener only when a contact exists; the rank
            // and count below are set either way.
            if (user != null) {
                binding.avatarImage.setProfile(
                    user.toSummary(),
                    R.dimen.large_avatar_text_size, R.dimen.large_avatar_text_size
                )
                binding.avatarImage.setOnClickListener { onHeaderAction(listener, viewModel, it) }
            }


            // Name text shows the rank as formatted by OrdinalFormatter, and score text shows the
            // raw count, e.g. 15 stars shows as "15".
            binding.nameText.text = rankText
            binding.scoreText.text = viewModel.awardViewModel.award.count.toString()

        }

        /**
         * Clicking the header row reports a badge click, while the avatar, when a contact exists,
         * reports an entry click.
         */
        private fun onHeaderClick(
            listener: LeaderboardEntryListener?,
            viewModel: GoldStarLeaderboardViewModel,
            view: View
        ) {
            listener?.onLeaderboardEntryBadgeClick(viewModel)
        }

        private fun onHeaderAction(
            listener: LeaderboardEntryListener?,
            viewModel: GoldStarLeaderboardViewModel,
            view: View
        ) {
            listener?.onLeaderboardEntryClick(viewModel)
        }

    }

}
