/*
 * Decides whether a user counts as recently active and builds a localized last-seen text, both
 * from the later of the presence's lastSeen and the user's accessedAt, in milliseconds.
 */
package app.presence

import android.content.res.Resources
import app.model.ConnectedUser
import app.model.User
import com.garlelia.android.crew.R
import app.util3.Clock
import app.util3.DateTimeHelper
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun isRecentlyActive(presence: ConnectedUser?, clock: Clock, user: User?): Boolean {
    val presenceLastSeen = presence.latestTimestamp(user)
    return isRecentlyActive(clock, presenceLastSeen)
}

private fun isRecentlyActive(clock: Clock, presenceLastSeen: Long): Boolean {
    return isWithinWindow(clock.now(), presenceLastSeen)
}

fun formatLastSeen(presence: ConnectedUser?, user: User, resources: Resources): String {
    // The last-seen time is passed in whole seconds, while currentTime below stays in
    // milliseconds.
    val lastSeenSeconds = TimeUnit.MILLISECONDS.toSeconds(presence.latestTimestamp(user))
    val ago = resources.getString(R.string.ago)

    val currentTime = System.currentTimeMillis()

    val elapsed = DateTimeHelper.formatElapsedShortAt(lastSeenSeconds, ago, currentTime)
    return resources.getString(R.string.online_x, elapsed)
}

/**
 * A missing presence or user counts as 0; for example, lastSeen 1000 and no user gives 1000.
 */
fun ConnectedUser?.latestTimestamp(user: User?): Long = maxOf(this?.lastSeen ?: 0L, user?.accessedAt ?: 0L)

// Active means seen within the last five minutes, in either direction.
private fun isWithinWindow(currentTimeMillis: Long, presenceLastSeen: Long) = abs(currentTimeMillis - presenceLastSeen) <= 5 * 60 * 1000
