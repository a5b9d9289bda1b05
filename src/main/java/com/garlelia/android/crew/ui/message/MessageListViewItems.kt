package com.garlelia.android.crew.ui.message

/**
 * Helpers over [MessageListViewItem] for the message list screen.
 */
object MessageListViewItems {

    /**
     * Whether message details open expanded for this item: items carrying a card, a document or a
     * quoted reply show their full content at once; plain messages open collapsed.
     */
    @JvmStatic
    fun detailsMode(item: MessageListViewItem): Boolean =
        item.card != null || item.document != null || item.replyMessage != null
}
