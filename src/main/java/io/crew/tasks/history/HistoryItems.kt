/*
 * Turns task actions into history rows, one per action, in the collection's iteration order. Each
 * performed time becomes an elapsed-time label measured against the current clock, and the acting
 * user's avatar is looked up in the params' user map.
 */
package io.crew.tasks.history

import android.content.res.Resources
import io.crew.tasks.history.HistoryViewItem.StandardItem
import app.model.toSummary
import app.store.TaskAction
import com.garlelia.android.crew.R
import app.util3.DateTimeHelper

fun Collection<TaskAction>.toHistoryItems(
    params: HistoryUserParams,
    resources: Resources
): List<StandardItem> {
    return map {

        val performedAt = it.performedAt
        // An action without performedAt gets empty date text and a performedAt of 0L, so it sorts
        // after every timed row under newest-first ordering.
        val dateText: String =
            performedAt?.let {
                DateTimeHelper.formatElapsedWithSuffix(
                    it.toLong(),
                    resources.getString(R.string.ago),
                    System.currentTimeMillis()
                )
            } ?: ""

        // A user id that is absent from the map leaves avatarProfile null, and the view holder
        // then hides the avatar.
        val user = params.users[it.userId?.id]

        StandardItem(
            id = it.id,
            text = it.text ?: "",
            dateText = dateText,
            performedAt = it.performedAt ?: 0L,
            avatarProfile = user?.toSummary()
        )
    }
}
