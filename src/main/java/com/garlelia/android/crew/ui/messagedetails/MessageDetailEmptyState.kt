package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of message_detail_empty_state: the icon, label and button a receipt page of the message
 * details shows when it has no users to list.
 */
class MessageDetailEmptyState @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Which empty state MessageDetailMoreDetailsViewModel reports: READ when every recipient has
     * read the message, OTC_EMPTY_STATE when recipients still wait for a scheduled (one time code)
     * delivery.
     */
    enum class EmptyStateMode {
        READ,
        OTC_EMPTY_STATE
    }
}
