/*
 * Base holder for shift-request rows. It uses the binding's root as the item view and keeps that
 * view's context.
 */
package io.crew.calendar.shiftrequest

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

sealed class ShiftRequestViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context
}
