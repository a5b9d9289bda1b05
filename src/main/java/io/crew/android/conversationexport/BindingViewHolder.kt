/*
 * Lets view holders take a view binding and use its root view as the row view.
 */
package io.crew.android.conversationexport

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder(bindings: ViewBinding) :
    RecyclerView.ViewHolder(bindings.root)
