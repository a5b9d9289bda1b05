/*
 * Common base for the detail-screen view holders, caching the Context of the bound layout's root
 * view.
 */
package io.crew.calendar.detail

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

sealed class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    internal val context: Context = binding.root.context
}
