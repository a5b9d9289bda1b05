/*
 * Renders an anniversary reminder by resolving each anniversary user id to a display name,
 * building a headline whose form depends on how many people have an anniversary, and wiring a
 * button that sends a randomly picked greeting through the listener. Names come from the item's
 * userMap, with a localized unknown-user string as fallback. The current user always gets
 * second-person wording. Nothing is cached between binds; every call rebuilds all texts and
 * replaces the click listener.
 */
package com.garlelia.android.crew.ui.message

import android.view.View
import com.garlelia.android.crew.R
import app.databinding.AnniversaryReminderBinding
import app.dialogs3.joinWithAnd

/**
 * ViewHolder that will render the layout for an anniversary Reminder.
 *
 * @property bindings Reference to the bindings for the views.
 * @property currentUserId The id of the current user.
 */
internal class AnniversaryViewHolder(
    private val bindings: AnniversaryReminderBinding,
    private val currentUserId: String
) : MessageViewHolder(bindings.root) {

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        val context = itemView.context
        val resources = context.resources
        val unknownUserName = resources.getString(R.string.an_unknown_user)

        // anniversaryData maps a user id to a year count. When the message has none, anniversaries
        // is null and each later size check falls through to the else branch.
        val anniversaries = viewItem.message.talvaLio?.anniversaryData
        val anniversaryUserIds = anniversaries?.keys

        // Each id maps to the profile's full name, or to the unknown-user string when the user or
        // name is missing, so lookups below by these same ids always find a value.
        val userIdsToNames: Map<String, String> = anniversaryUserIds.orEmpty()
            .associateWith { userId -> viewItem.userMap[userId]?.profile?.fullName ?: unknownUserName }

        itemView.visibility = View.VISIBLE
        val messageList = when {
            anniversaries?.size == 1 -> {
                // With exactly one entry, firstNotNullOf returns that entry's single formatted
                // string.
                anniversaries.firstNotNullOf { (userId, threshold) ->
                    when (userId) {
                        currentUserId -> resources.getString(
                            R.string.its_your_y_year_anniversary,
                            threshold
                        )
                        else -> resources.getString(
                            R.string.its_x_y_year_anniversary,
                            userIdsToNames[userId], threshold
                        )
                    }
                }
            }
            // A null map makes size null, and null in 2..10 is false, so this branch runs only for
            // two to ten entries.
            anniversaries?.size in 2..10 -> {
                // display users in anniversary if input has more than one person
                with(StringBuilder()) {
                    append(resources.getString(R.string.today_is))
                    // Each entry gets its own line, and a newline follows the last one too: three
                    // users yield the heading plus three lines, each ending in a newline.
                    anniversaries?.forEach { (userId, threshold) ->
                        when (userId) {
                            currentUserId -> append(resources.getString(R.string.your_y_year_anniversary, threshold))
                            else -> append(
                                resources.getString(
                                    R.string.x_y_year_anniversary,
                                    userIdsToNames[userId], threshold
                                )
                            )
                        }
                        // continue to display names vertically
                        append("\n")
                    }
                    // return value
                    toString()
                }
            }
            else -> {
                // Reached for more than ten entries, zero entries or no data. Twelve users give
                // one sentence listing all twelve names, while zero or null gives the generic
                // coworkers text.
                if ((anniversaries?.size ?: 0) > 10) {
                    val names = userIdsToNames.values.toList()
                    resources.getString(R.string.x_anniversary, names.joinWithAnd(resources))
                } else {
                    resources.getString(R.string.your_coworkers_anniversary)
                }
            }
        }

        // All six greeting candidates are built on every bind. The first three embed every name
        // joined with "and"; the last three name no one.
        val messageTexts = listOf(
            resources.getString(
                R.string.hi_x_happy_work_anniversary,
                userIdsToNames.values.toList().joinWithAnd(resources)
            ),
            resources.getString(
                R.string.happy_work_anniversary_x,
                userIdsToNames.values.toList().joinWithAnd(resources)
            ),
            resources.getString(
                R.string.happy_work_anniversary_x_emojis,
                userIdsToNames.values.toList().joinWithAnd(resources)
            ),
            resources.getString(R.string.hi_everyone_happy_work_anniversary),
            resources.getString(R.string.hey_everyone_happy_work_anniversary),
            resources.getString(R.string.hey_everyone_happy_work_anniversary_emojis),
        )

        val buttonText = resources.getString(R.string.say_congrats)

        bindings.userList.text = messageList
        bindings.actionButton.text = buttonText
        bindings.actionButton.setOnClickListener {
            // random() picks one of ten equally likely values, and each click draws again, so
            // repeated taps can send different greetings.
            val choiceList = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
            when (choiceList.random()) {
                1 -> {
                    // 10% chance of sending one of the short congratulation phrases.
                    listener.onGreetingText(
                        listOf(
                            resources.getString(R.string.happy_anniversary),
                            resources.getString(R.string.congrats)
                        ).random()
                    )
                }
                else -> {
                    // 90% chance of sending one of the work anniversary messages.
                    listener.onGreetingText(messageTexts.random())
                }
            }
        }
    }
}
