package app.message.reactions

import app.api.OtcMessageStatus
import app.crew.model.EntityReference
import app.message.model.MessageImage
import app.model.User
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView

/**
 * MessageUserStateViewItem represents a single entry in our MessageDetails view pager.
 */
data class MessageUserStateViewItem(val user: User,
                                    val messageId: String = "",
                                    val primaryText: String,
                                    val secondaryText: String? = null,
                                    val reaction: ReactionOption? = null,
                                    val otcState: OtcMessageStatus? = null,
                                    val parentReference: EntityReference? = null,
                                    val viewMode: MessageDetailMoreView.ViewMode,
                                    val acknowledgementTextContent: String? = null,
                                    val acknowledgementImageContent: MessageImage? = null)
