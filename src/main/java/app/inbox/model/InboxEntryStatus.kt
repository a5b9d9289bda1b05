/*
 * Derives archived and blocked flags for an InboxEntry from its status, and a null status makes
 * every flag false.
 */
package app.inbox.model

import io.crew.android.models.inboxentry.InboxEntryStatus

val InboxEntry.isArchived: Boolean
    get() = getStatus() == InboxEntryStatus.ARCHIVED

val InboxEntry.isArchivedOrBlocked: Boolean
    get() = isArchived || isBlocked

val InboxEntry.isBlocked: Boolean
    get() = getStatus() == InboxEntryStatus.BLOCKED
