/*
 * Maps an optional inbox entry to an optional reference to its parent. It returns null, not an
 * absent Optional, when the entry is missing or has no parent.
 */
package io.crew.home.home

import androidx.arch.core.util.Function
import com.google.common.base.Optional
import app.inbox.model.InboxEntry
import app.crew.model.EntityReference
import app.resources4.OptionalFactory

class LinkTargetMapper : Function<Optional<InboxEntry>, Optional<EntityReference>?> {
    override fun apply(inboxEntry: Optional<InboxEntry>): Optional<EntityReference>? {
        return inboxEntry.orNull()?.getParentId()?.let { OptionalFactory.ofNullable(it) }
    }
}
