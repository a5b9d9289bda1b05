/*
 * Shows the presenter's on-site member pairs as coworker_entry rows, each with its arrival time in
 * the current zone. setMembers, setDeviceTimeZone and resume redraw every row. onTimeTick redraws
 * the row range only while the adapter is not paused. The presenter can push rows only after
 * attach has stored this adapter on it.
 */
package com.garlelia.android.crew.ui.groupdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.avatar.smallProfile
import app.coworkers2.ComposeControlListener
import app.databinding.CoworkerEntryBinding
import app.entity.metadata.GroupMetadata
import app.model.User
import app.model.fullNameOrEmpty
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The members on site at the location [locationId]: one row each with the member's avatar and
 * name and the time they arrived, shown in [deviceTimeZone]. The rows come from the presenter the
 * adapter is attached to; while paused, time ticks don't redraw the rows.
 */
class MembersAdapter(
    val locationId: String,
    private var deviceTimeZone: DateTimeZone
) : RecyclerView.Adapter<MembersAdapter.MemberViewHolder>(), ComposeControlListener {

    /**
     * The adapter's own copy of the rows; setMembers clears it and copies the new elements in.
     */
    private val members = mutableListOf<Pair<GroupMetadata, User>>()
    private var paused = false

    init {
        // Stable ids come from getItemId, which is derived from each user's id, so a row keeps its
        // id when the list is reordered.
        setHasStableIds(true)
    }

    /**
     * A null presenter leaves the adapter unattached, and no rows will arrive.
     */
    fun attach(presenter: AssignTaskPresenter?) {
        presenter?.membersAdapter = this
    }

    fun setMembers(newMembers: List<Pair<GroupMetadata, User>>) {
        members.clear()
        members.addAll(newMembers)
        notifyDataSetChanged()
    }

    fun setDeviceTimeZone(timeZone: DateTimeZone) {
        // The same zone causes no redraw; a new zone rebinds every row so arrival times show in
        // it.
        if (timeZone == deviceTimeZone) {
            return
        }
        deviceTimeZone = timeZone
        notifyDataSetChanged()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        // Resuming redraws everything, which catches up on any ticks skipped while paused.
        notifyDataSetChanged()
    }

    override fun onTimeTick(time: Long) {
        if (!paused && members.isNotEmpty()) {
            // Each tick while not paused rebinds all rows, which reformats every arrival time.
            notifyItemRangeChanged(0, members.size)
        }
    }

    override fun getItemCount(): Int = members.size

    override fun getItemId(position: Int): Long = members[position].second.id.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.coworker_entry, parent, false)
        return MemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val (metadata, user) = members[position]
        holder.bind(metadata, user, deviceTimeZone)
    }

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: CoworkerEntryBinding = CoworkerEntryBinding.bind(itemView)

        fun bind(metadata: GroupMetadata, user: User, timeZone: DateTimeZone) {
            binding.nameText.text = user.fullNameOrEmpty
            binding.avatar.setDisplayableUser(user.smallProfile())
            val arrivedAt = metadata.lastArrivedAt
            // With no arrival time the description line is hidden. A rebound row that has one
            // makes it visible again.
            if (arrivedAt == null) {
                binding.descriptionText.visibility = View.GONE
            } else {
                binding.descriptionText.visibility = View.VISIBLE
                // The arrival instant is placed in the given zone before it is formatted as a
                // clock time.
                binding.descriptionText.text = itemView.context.getString(
                    R.string.details_arrived_at,
                    DateTimeHelper.formatClockTime(DateTime(arrivedAt, timeZone))
                )
            }
        }
    }
}
