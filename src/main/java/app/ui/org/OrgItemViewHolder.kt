/*
 * Holds one inflated org dropdown row and pushes an OrgItemViewItem into its data binding when the
 * adapter binds a position.
 */
package app.ui.org

import androidx.recyclerview.widget.RecyclerView
import app.databinding.OrgsDropdownItemBinding

class OrgItemViewHolder(private val binding: OrgsDropdownItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewItemUiModel: OrgItemViewItem) {
        binding.setItem(viewItemUiModel)
        // Applies the binding now rather than on the next frame, so a recycled row never briefly
        // shows its previous item.
        binding.executePendingBindings()
    }
}
