package app.details.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Abstract class for binding views to view holders consistently.
 */
internal abstract class BindingViewHolder(bindings: ViewBinding) :
    RecyclerView.ViewHolder(bindings.root)
