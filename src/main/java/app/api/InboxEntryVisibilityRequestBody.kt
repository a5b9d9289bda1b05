/*
 * Request body holding a single required inbox entry status value.
 */
package app.api

import com.google.gson.annotations.SerializedName
import io.crew.android.models.inboxentry.InboxEntryStatus

data class InboxEntryVisibilityRequestBody(
    @SerializedName("status") val status: InboxEntryStatus
)
