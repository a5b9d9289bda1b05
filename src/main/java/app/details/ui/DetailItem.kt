package app.details.ui

import io.crew.android.details.base.DetailViewItemType
import app.addons.Orderable

sealed class DetailItem(val type: DetailViewItemType) : Orderable<DetailItem> {

    // Items are ordered by their view type first, then by their content.
    override fun compareTo(other: DetailItem): Int {
        val o = type.ordinal.compareTo(other.type.ordinal)
        if (o == 0) {
            return compareContent(other)
        }
        return o
    }

    /**
     * Returns 0 by default, so items sharing a view type rank equal unless a subclass overrides
     * this.
     */
    open fun compareContent(other: DetailItem) = 0

    override fun hasSameContents(another: DetailItem) = this == another

    override fun isSameItem(another: DetailItem) = this == another
}
