/*
 * Feeds a RecyclerView of calendar item participants, where each row is a user, group or invite
 * wrapped in an ItemWrapper and kept in a SortedList. submitMembers replaces the rows. bindModels
 * then fills each wrapper from the attached ScheduleViewModel: user lookups, the selected item's
 * membership status, weekly summaries and group data. The model can trigger a rebind through
 * java.util.Observable notifications or through a memberships LiveData observed forever. That
 * registration is removed on detach or model change and restored on attach. onBindViewHolder turns
 * each filled wrapper into avatar, subtitle and title views.
 */
package app.calendaritem.form

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.awards2.ItemWrapper
import app.awards2.SortedItemCallback
import app.calendar.getMemberId
import app.databinding.CalendarItemMemberBinding
import app.member.Member
import app.member.isGroup
import app.member.isInvite
import app.member.isUser
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.util3.formatPhoneNumber
import com.garlelia.android.crew.R
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.extendedui.avatar.AvatarImageView
import java.util.HashSet
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit
import androidx.lifecycle.Observer as LiveDataObserver

class MemberListAdapter : RecyclerView.Adapter<MemberListAdapter.MemberViewHolder>(), Observer {

    /**
     * The SortedItemCallback is given this adapter, so changes to the SortedList are reported as
     * adapter notifications.
     */
    private val items: SortedList<ItemWrapper> =
        SortedList(ItemWrapper::class.java, SortedItemCallback(this))

    private var model: ScheduleViewModel? = null

    /**
     * Non-null exactly while the memberships LiveData observer is registered; invoking it
     * unregisters that observer.
     */
    private var stopMemberships: (() -> Unit)? = null

    /**
     * observeForever is not tied to a lifecycle, so the observer stays until stopMemberships runs.
     * Every emission rebinds all rows through update.
     */
    private fun observeMemberships(model: ScheduleViewModel) {
        val source = model.membershipsData.observe()
        val observer = LiveDataObserver<Any?> { update(null, null) }
        source.observeForever(observer)
        stopMemberships = { source.removeObserver(observer) }
    }

    /**
     * Re-reads model data for every current row and writes it into the wrappers; does nothing
     * before setModel. The batch makes the SortedList dispatch changes together at
     * endBatchedUpdates instead of once per row.
     */
    private fun bindModels() {
        val model = model ?: return

        val count = items.size()

        items.beginBatchedUpdates()
        for (i in 0 until count) {
            val item = items[i]
            val entry = item.entry
            val named = item.named
            when {
                entry != null -> {
                    // The entry's name is the key for the user, membership, summary and account
                    // lookups. A missing key leaves that field null.
                    val userId = entry.name
                    val membership = model.userMap[userId]
                    // Null when no item is selected or when this user has no membership on the
                    // selected item.
                    val schedule = model.selectedCalendarItem
                        ?.memberships
                        ?.find { it.getMemberId() == userId }
                    val details = model.weeklySummaries[userId]
                    val member = model.membershipsData[userId]
                    entry.contact = membership
                    entry.schedule = schedule
                    entry.account = member
                    entry.details = details
                }
                named != null -> {
                    named.item = model.groupsData[named.key]
                }
                else -> continue
            }
            item.entry = entry
            item.named = named
            // Rows with neither an entry nor a named part were skipped before this point.
            // updateItemAt lets the SortedList compare the wrapper again and refresh or move the
            // row.
            items.updateItemAt(i, item)
        }
        items.endBatchedUpdates()
    }

    /**
     * Picks one of three layouts from the source member's kind, and only if the matching wrapper
     * part is present.
     */
    override fun onBindViewHolder(memberViewHolder: MemberViewHolder, position: Int) {
        val binding = memberViewHolder.binding
        val ctx = memberViewHolder.itemView.context

        val item = items[position]
        val data = item.source

        val entry = item.entry
        val named = item.named
        val place = item.place

        when {
            data.isUser() && entry != null -> {

                val user = entry.contact
                val title = StringBuilder()

                if (user != null) {
                    val name = user.fullNameOrEmpty
                    binding.subtitleText.visibility = VISIBLE
                    binding.subtitleText.text = name
                } else {
                    binding.subtitleText.visibility = GONE
                }

                // The request status chooses the avatar overlay: addition requested, replacement
                // requested, or none.
                val request = entry.schedule?.status
                val addition = request == CalendarItemMembershipStatus.ADDITION_REQUESTED
                val replacement = request == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED

                val stats = entry.details

                // With a weekly summary, the shift avatar shows availability and the title gets
                // the scheduled hours. Without one, the plain avatar is used and the title stays
                // empty.
                if (stats != null) {
                    binding.avatarImage.visibility = GONE
                    binding.shiftAvatar.visibility = VISIBLE
                    when {
                        addition -> binding.shiftAvatar
                            .showAssigneeWithOverlay(user, AvatarImageView.OverlayState.ADDITION_REQUESTED)
                        replacement -> binding.shiftAvatar
                            .showAssigneeWithOverlay(user, AvatarImageView.OverlayState.REPLACEMENT_REQUESTED)
                        else -> binding.shiftAvatar
                            .showAssignee(user)
                    }
                    binding.shiftAvatar.showAvailability(stats)

                    val time = stats.totalTimeScheduled
                    // toHours truncates, so 5,400,000 ms (1.5 hours) gives 1.
                    val hours = TimeUnit.MILLISECONDS.toHours(time)
                    val text = ctx.getString(R.string.hours_scheduled)
                    val formatted = text.format(hours)
                    title.append(formatted)
                } else {
                    binding.avatarImage.visibility = VISIBLE
                    binding.shiftAvatar.visibility = GONE
                    when {
                        addition -> binding.avatarImage.setProfileWithOverlay(
                            user.toSummary(),
                            R.dimen.large_avatar_text_size,
                            R.dimen.large_avatar_text_size,
                            AvatarImageView.OverlayState.ADDITION_REQUESTED
                        )
                        replacement -> binding.avatarImage.setProfileWithOverlay(
                            user.toSummary(),
                            R.dimen.large_avatar_text_size,
                            R.dimen.large_avatar_text_size,
                            AvatarImageView.OverlayState.REPLACEMENT_REQUESTED
                        )
                        else -> binding.avatarImage.setProfile(
                            user.toSummary(),
                            R.dimen.large_avatar_text_size,
                            R.dimen.large_avatar_text_size
                        )
                    }
                }

                val text = title.toString()

                // Don't show if nothing is in the string
                if (!TextUtils.isEmpty(text)) {
                    binding.titleText.text = text
                    binding.titleText.visibility = VISIBLE
                } else {
                    binding.titleText.visibility = GONE
                }
            }
            // Group rows never show a title. The subtitle shows the group name only once
            // groupsData has resolved the group.
            data.isGroup() && named != null -> {
                binding.avatarImage.visibility = VISIBLE
                binding.shiftAvatar.visibility = GONE
                binding.titleText.visibility = GONE

                binding.avatarImage.showGroupIcon()

                val group = named.item
                if (group != null) {
                    binding.subtitleText.text = group.name
                    binding.subtitleText.visibility = VISIBLE
                } else {
                    binding.subtitleText.visibility = GONE
                }
            }
            data.isInvite() && place != null -> {
                binding.shiftAvatar.visibility = GONE

                binding.subtitleText.visibility = VISIBLE
                binding.titleText.visibility = GONE

                val user = place.placeData
                binding.avatarImage.bindInvitableUser(
                    user,
                    R.dimen.large_avatar_text_size,
                    R.dimen.large_avatar_size)
                binding.avatarImage.visibility = VISIBLE

                // TextUtils.isEmpty is true for both null and "". In either case the formatted
                // phone number is shown instead.
                val fullName = user.fullName
                if (!TextUtils.isEmpty(fullName)) {
                    binding.subtitleText.text = fullName
                } else {
                    val phoneNumber = user.formatPhoneNumber()
                    binding.subtitleText.text = phoneNumber
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MemberViewHolder {
        val itemView = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.calendar_item_member, viewGroup, false)
        return MemberViewHolder(itemView)
    }

    /**
     * Wrappers are collected in a HashSet first, so members that map to equal wrappers are added
     * only once. bindModels then fills them from the current model.
     */
    fun submitMembers(members: Collection<Member>, currentUserId: String) {
        items.clear()
        val keyed = HashSet<ItemWrapper>()
        members.mapTo(keyed) { model -> ItemWrapper(model, currentUserId) }
        items.addAll(keyed)
        bindModels()
    }

    /**
     * Unregisters from the previous model's Observable and LiveData before registering with the
     * new one, so one adapter never listens to two models.
     */
    fun setModel(model: ScheduleViewModel) {
        this.model?.deleteObserver(this)
        stopMemberships?.invoke()
        stopMemberships = null
        this.model = model
        model.addObserver(this)
        observeMemberships(model)
    }

    /**
     * Restores the LiveData observer removed on detach, but only when none is registered and a
     * model exists.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val model = model
        if (stopMemberships == null && model != null) {
            observeMemberships(model)
        }
    }

    /**
     * Removes the forever observer so a detached adapter stops receiving membership emissions.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        stopMemberships?.invoke()
        stopMemberships = null
    }

    override fun getItemCount() = items.size()

    /**
     * Observable callback from the model; both arguments are ignored and every row is rebound.
     */
    override fun update(o: Observable?, arg: Any?) = bindModels()

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // DataBindingUtil.bind returns null for a view that is not a data binding layout. The !!
        // turns that case into an exception when the holder is created.
        val binding: CalendarItemMemberBinding = DataBindingUtil.bind(itemView)!!
    }
}
