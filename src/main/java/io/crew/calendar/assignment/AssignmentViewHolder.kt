/*
 * Sealed base for the assignment list's row holders, so a `when` over them can be exhaustive.
 */
package io.crew.calendar.assignment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class AssignmentViewHolder(view: View) : RecyclerView.ViewHolder(view)
