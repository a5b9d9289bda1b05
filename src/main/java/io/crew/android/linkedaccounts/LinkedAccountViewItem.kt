/*
 * Models the rows of the linked accounts screen as one sealed type: header, linked-to, account,
 * not-found and empty rows. Each row orders first by the declaration position of its ViewType and
 * then by a per-type comparison, which returns 0 in all five types. Content checks use data class
 * or object equality. Same-item checks match header, not-found and empty rows by type alone and
 * accounts by id.
 */
package io.crew.android.linkedaccounts

import io.crew.extendedui.avatar.AvatarEntity
import app.crew.model.EntityReference
import app.addons.Orderable

internal sealed interface LinkedAccountViewItem : Orderable<LinkedAccountViewItem> {

    val viewType: ViewType

    fun compareWithinType(other: LinkedAccountViewItem): Int

    object LinkedAccountViewItemHelper {
        fun compareByTypeThenWithin(item: LinkedAccountViewItem, other: LinkedAccountViewItem): Int {
            // Ordinal follows declaration order, so a HEADER (0) compared with an ACCOUNT (2)
            // gives a negative result and sorts first.
            val orderComparison = item.viewType.ordinal.compareTo(other.viewType.ordinal)
            if (orderComparison != 0) return orderComparison

            return item.compareWithinType(other)
        }

        fun areEqual(item: LinkedAccountViewItem, another: LinkedAccountViewItem): Boolean {
            return item == another
        }

        /**
         * Same test as areEqual; for the singleton objects it amounts to instance equality.
         */
        fun areIdentical(item: LinkedAccountViewItem, another: LinkedAccountViewItem): Boolean {
            return item == another
        }
    }

    /**
     * Reordering these constants changes the sort position of every row type.
     */
    enum class ViewType {
        HEADER, LINKED_TO, ACCOUNT, NOT_FOUND, EMPTY
    }

    object LinkedToItem : LinkedAccountViewItem {
        override fun compareTo(item: LinkedAccountViewItem): Int {
            return LinkedAccountViewItemHelper.compareByTypeThenWithin(this, item)
        }
        /**
         * There is only one LinkedToItem instance, so there is nothing to order within this type.
         */
        override fun compareWithinType(other: LinkedAccountViewItem): Int {
            return 0
        }
        override fun hasSameContents(item: LinkedAccountViewItem): Boolean {
            return LinkedAccountViewItemHelper.areEqual(this, item)
        }
        override fun isSameItem(another: LinkedAccountViewItem): Boolean {
            return LinkedAccountViewItemHelper.areIdentical(this, another)
        }
        override val viewType: ViewType = ViewType.LINKED_TO
    }

    data class Header(val name: String, val avatar: AvatarEntity) : LinkedAccountViewItem {
        override fun compareTo(item: LinkedAccountViewItem): Int {
            return LinkedAccountViewItemHelper.compareByTypeThenWithin(this, item)
        }
        override fun compareWithinType(other: LinkedAccountViewItem): Int {
            return 0
        }
        override fun hasSameContents(item: LinkedAccountViewItem): Boolean {
            return LinkedAccountViewItemHelper.areEqual(this, item)
        }
        override fun isSameItem(another: LinkedAccountViewItem): Boolean {
            // Any Header counts as the same row, so a new name or avatar shows up as a content
            // change, not a new item.
            return another is Header
        }
        override val viewType: ViewType = ViewType.HEADER
    }

    data class Account(val id: EntityReference, val title: String,
                       val facts: String, val dividerVisible: Boolean
    ) : LinkedAccountViewItem {

        override fun compareTo(item: LinkedAccountViewItem): Int {
            return LinkedAccountViewItemHelper.compareByTypeThenWithin(this, item)
        }
        /**
         * All accounts compare as equal here, so their relative order depends on how the sorting
         * caller treats ties.
         */
        override fun compareWithinType(other: LinkedAccountViewItem): Int {
            return 0
        }
        override fun hasSameContents(item: LinkedAccountViewItem): Boolean {
            return LinkedAccountViewItemHelper.areEqual(this, item)
        }
        override fun isSameItem(another: LinkedAccountViewItem): Boolean {
            // For a non-Account the left side is null, which never equals this non-null id, so the
            // result is false.
            return (another as? Account)?.id == id
        }
        override val viewType: ViewType = ViewType.ACCOUNT
    }

    object NotFoundItem : LinkedAccountViewItem {

        override fun compareTo(item: LinkedAccountViewItem): Int {
            return LinkedAccountViewItemHelper.compareByTypeThenWithin(this, item)
        }
        override fun compareWithinType(other: LinkedAccountViewItem): Int {
            return 0
        }
        override fun hasSameContents(item: LinkedAccountViewItem): Boolean {
            return LinkedAccountViewItemHelper.areEqual(this, item)
        }
        override fun isSameItem(another: LinkedAccountViewItem): Boolean {
            // NotFoundItem is a single object, so this type check matches only that instance.
            return another is NotFoundItem
        }
        override val viewType: ViewType = ViewType.NOT_FOUND
    }

    data class Empty(val hasExceptions: Boolean) : LinkedAccountViewItem {

        override fun compareTo(item: LinkedAccountViewItem): Int {
            return LinkedAccountViewItemHelper.compareByTypeThenWithin(this, item)
        }
        override fun compareWithinType(other: LinkedAccountViewItem): Int {
            return 0
        }
        override fun hasSameContents(item: LinkedAccountViewItem): Boolean {
            return LinkedAccountViewItemHelper.areEqual(this, item)
        }
        override fun isSameItem(another: LinkedAccountViewItem): Boolean {
            // Matches any Empty whatever its hasExceptions value, so flipping that flag is a
            // content change of the same row.
            return another is Empty
        }
        override val viewType: ViewType = ViewType.EMPTY
    }
}
