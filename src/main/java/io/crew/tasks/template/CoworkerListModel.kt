/*
 * Models the rows of a template list: template rows plus two fixed rows, a sort header and an
 * empty state. Ordering uses a fixed rank first, then the id, and two templates are compared by
 * their chosen sort option. List diffing treats rows with equal ids as the same item and uses
 * equality to decide whether their contents changed.
 */
package io.crew.tasks.template

import io.crew.extendedui.avatar.AvatarEntity
import app.addons.Orderable

sealed class CoworkerListModel(open val id: String, private val sortOrder: Int) : Orderable<CoworkerListModel> {

    /**
     * Rank 0 rows come before rank 1 templates. Ties fall back to the id, so "empty" sorts before
     * "sort".
     */
    override fun compareTo(other: CoworkerListModel): Int = sortOrder.compareTo(other.sortOrder).let { compare ->
        if (compare == 0) {
            id.compareTo(other.id)
        } else {
            compare
        }
    }

    override fun hasSameContents(another: CoworkerListModel): Boolean {
        return this == another
    }

    override fun isSameItem(another: CoworkerListModel): Boolean {
        return this.id == another.id
    }

    data class Template(
        override val id: String,
        val title: String,
        val proofText: String?,
        val subtaskText: String?,
        val avatars: List<AvatarEntity>,
        val createdAt: Long,
        private val sortOption: TemplateSortOption,
    ) : CoworkerListModel(id, 1) {

        override fun compareTo(other: CoworkerListModel): Int {
            // When a template meets a fixed row, the rank decides, so the template comes after it
            // from either side.
            if (other !is Template) return super.compareTo(other)
            return sortOption.sortCompare.invoke(this, other)
        }
    }

    object SortTemplate : CoworkerListModel("sort", 0)
    object EmptyTemplate : CoworkerListModel("empty", 0)
}
