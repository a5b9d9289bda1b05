/*
 * Holds a row's ViewBinding so the adapter can pass it to the factory when binding.
 */
package app.bottomsheet2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal class ItemViewHolder(val bindings: ViewBinding) : RecyclerView.ViewHolder(bindings.root)
