/*
 * Lets DiffUtil compare two suggestion lists. Rows are the same user when ids match, and they
 * count as changed only when fullNameOrEmpty differs. Changes to any other user field therefore
 * leave a row as it is.
 */
package app.chat.composer

import androidx.recyclerview.widget.DiffUtil
import app.model.fullNameOrEmpty

class AtMentionDiffCallback(
    private val oldUsers: List<AtMentionUserViewItem>,
    private val newUsers: List<AtMentionUserViewItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldUsers.size
    }

    override fun getNewListSize(): Int {
        return newUsers.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldUsers[oldItemPosition].user.id == newUsers[newItemPosition].user.id
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldUsers[oldItemPosition].user.fullNameOrEmpty == newUsers[newItemPosition].user.fullNameOrEmpty
    }
}
