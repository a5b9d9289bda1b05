package app.message.reactions

/**
 * UiStateViewItem contains the visibility of ui elements within a given message.
 */
data class UiStateViewItem(val deleteVisible: Boolean = false,
                           val downloadVisible: Boolean = false,
                           val moreDetailsVisible: Boolean = false,
                           val copyVisible: Boolean = false,
                           val reportMessageVisible: Boolean = false,
                           val suspendUserVisible: Boolean = false,
                           val blockUserVisible: Boolean = false,
                           val unblockUserVisible: Boolean = false,
                           val replyVisible: Boolean = false,
                           val translateVisible: Boolean = false)
