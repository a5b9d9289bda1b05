/*
 * Holds the two recipient row kinds: user rows bind a name, an avatar and a click handler, while
 * the header row is static and binds nothing.
 */
package io.crew.android.goldstar

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.avatar.bindAvatar
import app.goldstar.databinding.GoldStarNoCoworkersItemBinding
import app.goldstar.databinding.GoldStarRecipientUserItemBinding

/**
 * View holders for the GoldStar recipient list.
 */
internal sealed class RecipientViewHolder(
    binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root) {

    class UserViewHolder(
        private val bindings: GoldStarRecipientUserItemBinding
    ) : RecipientViewHolder(bindings) {
        fun bind(item: RecipientViewItem.UserItem, onClick: (String) -> Unit) {
            bindings.name.text = item.userName
            bindings.avatar.bindAvatar(item.avatar)
            // Rebinding a recycled row replaces the previous listener, so a tap always reports the
            // id of the item bound last.
            bindings.root.setOnClickListener { onClick(item.userId) }
        }
    }

    class HeaderViewHolder(
        bindings: GoldStarNoCoworkersItemBinding
    ) : RecipientViewHolder(bindings)
}
