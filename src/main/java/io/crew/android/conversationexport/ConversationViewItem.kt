/*
 * A conversation row item whose identity is its id and whose order among conversation rows is its
 * name.
 */
package io.crew.android.conversationexport

internal data class ConversationViewItem(
    val id: String,
    val name: String,
    val selected: Boolean
) : BaseViewItem(BaseViewItem.ViewType.CONVERSATION) {
    override fun isSameItem(another: BaseViewItem) = when (another) {
        is ConversationViewItem -> id == another.id
        else -> super.isSameItem(another)
    }

    override fun compareWithinType(other: BaseViewItem): Int {
        // Case-sensitive lexicographic order by name. The cast assumes the caller compares only
        // within the conversation type.
        return name.compareTo((other as ConversationViewItem).name)
    }
}
