/*
 * Defines job list rows that sort first by their sort group and then by title. Rows also report
 * whether two of them are the same entity and whether all their fields match.
 */
package io.crew.android.jobs

import io.crew.android.models.entity.EntityType
import app.addons.Orderable

internal sealed interface JobItem : Orderable<JobItem> {

    val sortGroupOrder: JobSortGroupOrder

    fun compareByTitle(other: JobItem): Int

    object JobItemHelper {
        fun compareByGroupThenTitle(item: JobItem, other: JobItem): Int {
            // A nonzero group result wins; the title only breaks ties inside one group.
            val groupOrder = item.sortGroupOrder.compareTo(other.sortGroupOrder)
            if (groupOrder != 0) return groupOrder

            return item.compareByTitle(other)
        }

        fun areEqual(item: JobItem, another: JobItem): Boolean {
            return item == another
        }
    }

    data class Job(val id: String, val type: EntityType, val jobTitle: String,
                   val isSelected: Boolean, override val sortGroupOrder: JobSortGroupOrder
    ) : JobItem {
        override fun compareTo(other: JobItem): Int {
            return JobItemHelper.compareByGroupThenTitle(this, other)
        }

        override fun compareByTitle(other: JobItem): Int {
            // Job is the only subtype, so this when covers every case without an else; a new
            // subtype must add a branch here.
            return when (other) {
                is Job -> jobTitle.compareTo(other.jobTitle)
            }
        }

        override fun hasSameContents(another: JobItem): Boolean {
            return JobItemHelper.areEqual(this, another)
        }

        /**
         * Identity is id plus type, so a changed title or selection is the same item with new
         * contents.
         */
        override fun isSameItem(another: JobItem): Boolean {
            return another is Job &&
                    id == another.id &&
                    type == another.type
        }
    }
}
