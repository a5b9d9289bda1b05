/*
 * Shows a birthday reminder row and lets the user send a greeting. It gathers the first names of
 * users whose ids are in the message's TalvaLio data, then sets a reminder subtitle and a "send a
 * wish" title. Tapping the title passes a greeting to the listener. The greeting names the people
 * when there are up to four, and uses a group greeting when there are more.
 */
package com.garlelia.android.crew.ui.message

import android.content.res.Resources
import android.view.View
import app.databinding.BirthdayReminderViewHolderBinding
import app.dialogs3.joinWithAnd
import com.garlelia.android.crew.R
import io.crew.android.models.talvalio.TalvaLio

class BirthdayViewHolder(private val binding: BirthdayReminderViewHolderBinding) : MessageViewHolder(binding.root) {
    private fun onWishClick(
        listener: MessageListItemListener,
        resources: Resources,
        messageText: String,
        view: View
    ) {
        // 1 in 10 chance of sending the plain happy birthday text instead of the message
        val shouldMakeAJoke = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10).random() == 1

        if (shouldMakeAJoke) {
            listener.onGreetingText(resources.getString(R.string.happy_birthday))
        } else {
            listener.onGreetingText(messageText)
        }
    }

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        val resources = itemView.context.resources
        val talvaLio: TalvaLio? = viewItem.message.talvaLio
        // A null TalvaLio gives an empty id list, so no user matches and firstNames ends up empty.
        val userIds = talvaLio?.userIds ?: emptyList()

        // Filter to get users that match the list of ids, and then extract their first name
        val firstNames = viewItem.userMap
            .filter { it.value != null && userIds.contains(it.key) }
            .values
            .mapNotNull { it?.profile?.firstName }
            .toList()

        // Read all the birthday text/strings we're going to display
        val birthdays = resources.getString(R.string.birthday_reminder_users, firstNames.joinWithAnd(resources))
        val sendThemAWishPrompt = resources.getString(R.string.send_them_a_wish)
        // For example, three names give the named greeting and five give the "everyone" text; an
        // empty list also takes the named branch.
        val message = if (firstNames.size <= 4) {
            resources.getString(R.string.happy_birthday_x, firstNames.joinWithAnd(resources))
        } else {
            resources.getString(R.string.happy_birthday_everyone)
        }

        binding.root.visibility = View.VISIBLE
        binding.subtitleText.text = birthdays
        binding.titleText.text = sendThemAWishPrompt
        binding.titleText.setOnClickListener {
            // The greeting is worked out once in bind and captured here, so the click uses the
            // names from the last bind.
            onWishClick(listener, resources, message, it)
        }
    }
}
