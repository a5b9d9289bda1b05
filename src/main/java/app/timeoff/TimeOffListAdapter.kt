/*
 * Drives a RecyclerView of time-off requests from a SortedList, whose callback is given this
 * adapter. Each item's type enum picks its view type by ordinal, onCreateViewHolder turns that
 * back into a data-bound holder, and onBindViewHolder casts the item at the position to the
 * matching class. Public methods add or remove the loader, the two headers and the pending and
 * reviewed entries. Pending and reviewed entries are only inserted after viewModel.observeUser
 * emits the creator. markPendingAsReviewed and addReviewedItem move requests between the sections
 * and keep the headers in step with what is left.
 */
package app.timeoff

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import app.databinding.MessageTextBinding
import app.databinding.ProgressBarBinding
import app.databinding.TimeOffBinding
import app.databinding.TimeOffRequestBaseBinding

import app.calendar.CalendarItem
import app.model.User
import app.rx3.RxUtils
import app.scope.CrewScope
import app.util3.DateTimeHelper
import app.timeoff.TimeOffViewHolder.MessageViewHolder
import app.timeoff.TimeOffViewHolder.PendingViewHolder
import app.timeoff.TimeOffViewHolder.ProgressViewHolder
import app.timeoff.TimeOffViewHolder.ReviewedViewHolder
import app.timeoff.TimeOffViewHolder.TitleViewHolder
import app.timeoff.TimeOffViewHolder.ZeroStateViewHolder
import app.timeoff.TimeOffViewItem.HeaderPendingViewItem
import app.timeoff.TimeOffViewItem.HeaderReviewedViewItem
import app.timeoff.TimeOffViewItem.LoaderViewItem
import app.timeoff.TimeOffViewItem.PendingViewItem
import app.timeoff.TimeOffViewItem.ReviewedViewItem
import app.timeoff.TimeOffViewItem.ZeroStateViewItem
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.timeoff.TimeOffListActivity
import com.garlelia.android.crew.ui.timeoff.TimeOffListViewModel
import com.garlelia.android.crew.ui.timeoff.TimeOffViewItemType
import com.garlelia.android.crew.ui.timeoff.TimeOffViewItemType.*
import io.crew.android.models.calendaritems.CalendarItemStatus
import org.joda.time.DateTime
import app.addons.AdapterCallback

/**
 * The activity supplies string resources and is handed to every pending and reviewed item;
 * userSource is passed through to those items unchanged.
 */
class TimeOffListAdapter(
    private val viewModel: TimeOffListViewModel,
    val userSource: CrewScope?,
    val activity: TimeOffListActivity
) :
    RecyclerView.Adapter<TimeOffViewHolder>() {

    private var pendingOnly = false

    /**
     * Built with this adapter; SortedList routes its insert, remove and change events through it.
     */
    private val sortedListCallback = AdapterCallback(this)

    /**
     * Position in the list comes from the callback's comparison, not from the order of add calls.
     * Whether two adds collapse into one entry also depends on the callback. Outside code can read
     * the list but cannot replace it.
     */
    var items = SortedList<TimeOffViewItem>(TimeOffViewItem::class.java, sortedListCallback)
        private set

    /**
     * Each cast relies on onCreateViewHolder having paired the holder with the same enum type that
     * getItemViewType read from this item. Title and message holders show only a string resource,
     * and the progress holder reads no item data.
     */
    override fun onBindViewHolder(holder: TimeOffViewHolder, position: Int) {
        when (holder) {
            is ProgressViewHolder -> {
                holder.showLoading()
            }
            is ZeroStateViewHolder -> {
                holder.bind(items[position] as ZeroStateViewItem)
            }
            is TitleViewHolder -> {
                val title = activity.getString(R.string.time_off_list_pending_title)
                holder.setTitle(title)
            }
            is PendingViewHolder -> {
                holder.bind(
                    items[position] as PendingViewItem,
                    activity.getString(R.string.time_off_list_no_reason_given)
                )
            }
            is MessageViewHolder -> {
                val title = activity.getString(R.string.time_off_list_reviewed_title)
                holder.setTitle(title)
            }
            is ReviewedViewHolder -> {
                holder.bind(
                    items[position] as ReviewedViewItem,
                    activity.getString(R.string.time_off_list_no_reason_given)
                )
            }
        }
    }

    /**
     * viewType is always an ordinal returned by getItemViewType, so the lookup below reverses it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeOffViewHolder {
        // Inflates with an inflater tied to the parent's context, so bindings pick up that
        // context's theme.
        val layoutInflater = LayoutInflater.from(parent.context).cloneInContext(parent.context)

        // Example: an item whose type is the third enum constant reports 2, and values()[2]
        // returns that constant here. A number outside the enum's range throws before the when is
        // reached.
        val layout = TimeOffViewItemType.values()[viewType]
        when (layout) {
            LOADER -> {
                val binding = DataBindingUtil.inflate<ProgressBarBinding>(
                    layoutInflater,
                    layout.layoutId,
                    parent,
                    false
                )!!
                return ProgressViewHolder(binding)
            }
            INTRO -> {
                val binding = DataBindingUtil.inflate<TimeOffBinding>(
                    layoutInflater,
                    layout.layoutId,
                    parent,
                    false
                )!!
                return ZeroStateViewHolder(binding)
            }
            HEADER_PENDING -> {
                val binding = DataBindingUtil.inflate<MessageTextBinding>(
                    layoutInflater,
                    layout.layoutId,
                    parent,
                    false
                )!!
                return TitleViewHolder(binding)
            }
            PENDING_ITEM -> {
                val binding = DataBindingUtil.inflate<TimeOffRequestBaseBinding>(
                    layoutInflater,
                    layout.layoutId,
                    parent,
                    false
                )!!
                return PendingViewHolder(binding)
            }
            HEADER_REVIEWED -> {
                val binding = DataBindingUtil.inflate<MessageTextBinding>(
                    layoutInflater,
                    layout.layoutId,
                    parent,
                    false
                )!!
                return MessageViewHolder(binding)
            }
            REVIEWED_ITEM -> {
                val binding = DataBindingUtil.inflate<TimeOffRequestBaseBinding>(
                    layoutInflater,
                    layout.layoutId,
                    parent,
                    false
                )!!
                return ReviewedViewHolder(binding)
            }

            else -> {
                // Any enum constant not listed above ends here, so adding a type requires a branch
                // in this when.
                throw IllegalStateException("Unhandled item type: $layout")
            }
        }
    }

    fun setPendingOnly(pendingOnly: Boolean) {
        this.pendingOnly = pendingOnly
    }

    /**
     * Only one entry results if the callback treats repeated loaders as the same item;
     * removeLoader removes a single one.
     */
    fun addLoader() {
        items.add(LoaderViewItem)
    }

    /**
     * Headers, loader and zero-state entries are not counted. Example: header, pending, pending,
     * reviewed gives (2, 1).
     */
    fun getItemCounts(): Pair<Int, Int> {
        var pendingCount = 0
        var reviewCount = 0

        for (i in 0 until items.size()) {
            if (items[i] is PendingViewItem) {
                pendingCount++
            }
            if (items[i] is ReviewedViewItem) {
                reviewCount++
            }
        }

        return pendingCount to reviewCount
    }

    /**
     * Returns at once; the insert happens later, inside the subscription callback.
     */
    fun addPendingItem(
        isAdmin: Boolean,
        calendarItem: CalendarItem
    ) {
        var user: User? = null
        // A missing start or end becomes 0, which DateTime reads as the epoch instant, so the
        // range still formats.
        val startTime: Long = calendarItem.start ?: 0L
        val endTime: Long = calendarItem.end ?: 0L
        val timePeriod: String = formatTimeRange(startTime, endTime)
        val reason: String? = calendarItem.notes
        // The range, reason and submit time are captured now, before the user arrives, so the
        // added item shows the values as they were when this method was called.
        val submitTime: CharSequence = DateTimeHelper.friendlyDate(calendarItem.createdAt)

        // The item is added once the creator's user has been loaded
        calendarItem.createdById?.id?.let { createdById ->
            RxUtils.subscribeFlowable(viewModel.observeUser(createdById).take(1)) { userItem ->
                user = userItem
                // Only the first emission of observeUser is taken, so the item is added once.
                // SortedList keeps a single entry only when its callback reports both as
                // the same item. Without a createdById, nothing is added at all.
                // A pending copy that lands once the item is reviewed is dropped.
                if ((0 until items.size()).any { (items[it] as? ReviewedViewItem)?.calendarItem?.id == calendarItem.id }) return@subscribeFlowable
                // A pending section header is not added here; callers add it with
                // addPendingHeader.
                items.add(
                    PendingViewItem(
                        isAdmin,
                        user,
                        timePeriod,
                        reason,
                        submitTime,
                        calendarItem,
                        activity,
                        userSource
                    )
                )
            }
        }
    }

    /**
     * Works like addPendingItem, except the insert also clears pending copies of the same request.
     */
    fun addReviewedItem(
        isAdmin: Boolean,
        calendarItem: CalendarItem
    ) {
        var user: User? = null
        val startTime: Long = calendarItem.start ?: 0L
        val endTime: Long = calendarItem.end ?: 0L
        val timePeriod: String = formatTimeRange(startTime, endTime)
        val reason: String? = calendarItem.notes
        val submitTime: CharSequence = DateTimeHelper.friendlyDate(calendarItem.createdAt)

        // The item is added once the creator's user has been loaded
        calendarItem.createdById?.id?.let { createdById ->
            RxUtils.subscribeFlowable(viewModel.observeUser(createdById).take(1)) { userItem ->
                user = userItem
                // The same rule applies as for pending items: one add for the first user emission, and none
                // without a createdById.
                // A pending copy of the item, re-added while it was reviewed, goes.
                (0 until items.size()).map { items[it] }.filter { it is PendingViewItem && it.calendarItem.id == calendarItem.id }.forEach { items.remove(it) }
                // Runs after the pending copies are gone, so the pending header disappears if this
                // request was the last pending one. Unlike markPendingAsReviewed, no reviewed
                // header is added here.
                removePendingHeaderIfEmpty()
                items.add(
                    ReviewedViewItem(
                        isAdmin,
                        user,
                        timePeriod,
                        reason,
                        submitTime,
                        calendarItem,
                        activity,
                        userSource
                    )
                )
            }
        }
    }

    fun addPendingHeader() {
        items.add(HeaderPendingViewItem)
    }

    /**
     * The array holds the last header found. Only that one is removed, and nothing happens if no
     * header is present.
     */
    fun removePendingHeader() {
        val toRemove = arrayOfNulls<TimeOffViewItem>(1)
        for (i in 0 until items.size()) {
            if (items[i] is HeaderPendingViewItem) {
                toRemove[0] = items[i]
            }
        }
        if (toRemove[0] != null) {
            items.remove(toRemove[0])
        }
    }

    /**
     * A linear scan that matches pending entries only; a reviewed entry with the same id gives
     * false.
     */
    fun hasPendingItem(calendarId: String): Boolean {
        for (i in 0 until items.size()) {
            val item = items[i]
            if (item is PendingViewItem && item.calendarItem.id == calendarId) {
                return true
            }
        }
        return false
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the SortedList
     * during the index loop would shift the positions still to be visited.
     */
    fun markPendingAsReviewed(calendarId: String, status: CalendarItemStatus) {
        val pendingItemsToRemove = ArrayList<PendingViewItem>()
        val reviewedItemsToAdd = ArrayList<ReviewedViewItem>()
        for (i in 0 until items.size()) {
            //check if TimeOffViewItem has a calendar Item that is a Pending Item,
            // and if the calendar Item is the same one we are working with
            val item = items[i]
            if (item is PendingViewItem) {
                if (item.calendarItem.id == calendarId) {
                    val reviewedItem = markReviewed(item, status)
                    pendingItemsToRemove.add(item)
                    reviewedItemsToAdd.add(reviewedItem)
                }
            }
        }
        // The header check runs after each removal, so the pending header stays until the last
        // pending entry is gone.
        for (pending in pendingItemsToRemove) {
            items.remove(pending)
            removePendingHeaderIfEmpty()
        }
        // The reviewed header is added only while no reviewed entry exists yet, so the first
        // reviewed item brings the header and later ones do not.
        for (reviewed in reviewedItemsToAdd) {
            addReviewedHeaderIfEmpty()
            items.add(reviewed)
        }
    }

    /**
     * Sets the status on the CalendarItem object shared with the pending item, so anything else
     * holding that object sees the new status too. The reviewed item is then built from the
     * pending one.
     */
    private fun markReviewed(
        pendingItem: PendingViewItem,
        status: CalendarItemStatus
    ): ReviewedViewItem {
        //update for the calendarItem data object
        pendingItem.calendarItem.status = status
        //create Reviewed View
        return ReviewedViewItem().fromPending(pendingItem)
    }

    /**
     * One pass counts pending entries and remembers the header. Example: a list of only the
     * pending header loses it, while header plus one pending entry keeps it.
     */
    private fun removePendingHeaderIfEmpty() {
        val size: Int = items.size()
        var count = 0
        var header: HeaderPendingViewItem? = null
        for (i in 0 until size) {
            val item: TimeOffViewItem = items.get(i)
            if (item is PendingViewItem) {
                count++
            } else if (item is HeaderPendingViewItem) {
                header = item
            }
        }
        // With no header present, nothing changes even when the count is zero.
        if (count == 0 && header != null) {
            items.remove(header)
        }
    }

    fun addReviewedHeader() {
        items.add(HeaderReviewedViewItem)
    }

    /**
     * Same last-match, single-removal rule as removePendingHeader.
     */
    fun removeReviewedHeader() {
        val toRemove = arrayOfNulls<TimeOffViewItem>(1)
        for (i in 0 until items.size()) {
            if (items[i] is HeaderReviewedViewItem) {
                toRemove[0] = items[i]
            }
        }
        if (toRemove[0] != null) {
            items.remove(toRemove[0])
        }
    }

    /**
     * Decides by counting reviewed entries, not by looking for the header itself.
     */
    private fun addReviewedHeaderIfEmpty() {
        val size: Int = items.size()
        var count = 0
        for (i in 0 until size) {
            val `object`: TimeOffViewItem = items.get(i)
            if (`object` is ReviewedViewItem) {
                count++
            }
        }
        if (count == 0) {
            items.add(HeaderReviewedViewItem)
        }
    }

    /**
     * Matches pending and reviewed entries alike, but removes only the last match found. It
     * returns true when something was removed; headers are left as they are.
     */
    fun removeByCalendarId(calendarId: String): Boolean {
        var result = false
        var toRemove: TimeOffViewItem? = null
        for (i in 0 until items.size()) {
            val item = items[i]
            if (item is PendingViewItem && calendarId == item.calendarItem.id) {
                toRemove = item
            }
            if (item is ReviewedViewItem && calendarId == item.calendarItem.id) {
                toRemove = item
            }
        }
        if (toRemove != null) {
            items.remove(toRemove)
            result = true
        }
        return result
    }

    /**
     * Stops at the first loader, so only one loader is removed per call.
     */
    fun removeLoader() {
        var toRemove: LoaderViewItem? = null
        for (i in 0 until items.size()) {
            if (items[i] is LoaderViewItem) {
                toRemove = items[i] as LoaderViewItem
                break
            }
        }
        if (toRemove != null) {
            items.remove(toRemove)
        }
    }

    /**
     * DateTime(Long) reads each value as epoch milliseconds in the default time zone before
     * formatting.
     */
    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        val startDateTime = DateTime(startTime)
        val endDateTime = DateTime(endTime)
        val startTimeString: String =
            DateTimeHelper.formatTimeOffListTime(startDateTime)
        var endTimeString: String =
            DateTimeHelper.formatTimeOffListTime(endDateTime)

        // If start and end format to the same text, show "All Day" instead of the same date twice.
        if (startTimeString == endTimeString) {
            endTimeString = activity.getString(R.string.all_day)
        }

        // Example: with distinct formatted ends the result is start, a spaced hyphen, then end;
        // with equal ends the second part is the all-day text.
        return "$startTimeString - $endTimeString"
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    /**
     * Derived from the item's key, so an entry that is removed and added again with the same key
     * gets the same id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].key.hashCode().toLong()
    }

    /**
     * Ordinals follow the declaration order of the enum, matching the values() lookup in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

}
