/*
 * Binds the quick-message row: each of seven buttons in a SevenButtonBinding reports one fixed
 * QuickMessageTopic to the listener's onQuickMessageSelected. bind reads nothing from the data
 * item and only wires click handlers.
 */
package com.garlelia.android.crew.ui.message.viewholders

import android.view.View

import androidx.databinding.DataBindingUtil

import app.databinding.SevenButtonBinding

import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

class QuickMessageViewHolder(view: View) : MessageViewHolder(view) {

    /**
     * DataBindingUtil.bind returns null when the view is not the root of a data-binding layout,
     * and the !! then throws while the holder is being constructed.
     */
    private val binding: SevenButtonBinding = DataBindingUtil.bind(view)!!

    /**
     * bind maps seven of these topics to buttons. The button names do not follow topic order;
     * sixthButton, for example, sends TASKS.
     */
    enum class QuickMessageTopic {
        COMMUTE, TASKS, TEAM, GREAT_DAY, GROUPS, SCHEDULE, SAY_HI, MOVIES_TV, MUSIC, SPORTS, FOOD;
    }

    /**
     * Handlers are reassigned on every bind, so a recycled holder reports to the current listener.
     */
    override fun bind(dataItem: MessageListViewItem, listener: MessageListItemListener) {

        binding.primaryButton.setOnClickListener { view -> notifyCommute(listener, view) }
        binding.sixthButton.setOnClickListener { view -> notifyTasks(listener, view) }
        binding.seventhButton.setOnClickListener { view -> notifyTeam(listener, view) }
        binding.secondaryButton.setOnClickListener { view -> notifyGreatDay(listener, view) }
        binding.thirdButton.setOnClickListener { view -> notifyGroups(listener, view) }
        binding.fifthButton.setOnClickListener { view -> notifySchedule(listener, view) }
        binding.fourthButton.setOnClickListener { view -> notifySayHi(listener, view) }
    }

    /**
     * The view parameter is not read; each helper forwards its one constant topic.
     */
    private fun notifyCommute(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.COMMUTE)

    private fun notifyTasks(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.TASKS)

    private fun notifyTeam(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.TEAM)

    private fun notifyGreatDay(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.GREAT_DAY)

    private fun notifyGroups(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.GROUPS)

    private fun notifySchedule(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.SCHEDULE)

    private fun notifySayHi(listener: MessageListItemListener, view: View) =
        listener.onQuickMessageSelected(QuickMessageTopic.SAY_HI)
}
