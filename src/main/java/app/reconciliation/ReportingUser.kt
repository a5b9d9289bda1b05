/*
 * A reporting user with online state, optional connection details and last-seen time.
 */
package app.reconciliation

import app.model.User
import com.garlelia.android.crew.objects.ConnectedUser

data class ReportingUser(
    val user: User,
    val isOnline: Boolean,
    val connected: ConnectedUser?,
    val lastSeen: Long
)
