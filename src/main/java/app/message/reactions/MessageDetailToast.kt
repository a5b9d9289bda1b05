package app.message.reactions

import com.garlelia.android.crew.ui.messagedetails.ToastType

/**
 * A confirmation toast for the more-details screen: which user a reminder or a send-now went to,
 * and which of the two it was.
 */
data class MessageDetailToast(val userId: String, val type: ToastType)
