/*
 * Defines the rows of the file browser list and their order and identity rules. Each row's numeric
 * viewType doubles as its sort group: search bar and recent header share 1, uploads are 2,
 * documents are 3, and both empty states are 4. compareTo sorts by group first, then by
 * compareSecondary, which uploads and documents override. The grid or list layout picks the layout
 * resource for uploads and documents. Identity defaults to full equality, but uploads and
 * documents match on documentId.
 */
package io.crew.files.browser

import androidx.annotation.LayoutRes
import com.garlelia.android.crew.R
import io.crew.files.browser.BrowserViewModel.BrowserLayoutType
import app.addons.Orderable

sealed class BrowserViewItem(
    open val viewType: Int,
    @LayoutRes val layoutRes: Int,
    private val baseLayoutType: BrowserLayoutType?
) : Orderable<BrowserViewItem> {
    /**
     * Subclasses override this with their own constructor property and also pass that value up as
     * baseLayoutType, so both hold the same layout.
     */
    open val layoutType: BrowserLayoutType? get() = baseLayoutType

    data class SearchBar(override val layoutType: BrowserLayoutType?) : BrowserViewItem(
        1,
        R.layout.browser_viewitem_search,
        layoutType
    )

    data class RecentHeader(
        override val layoutType: BrowserLayoutType?,
        val sortType: BrowserSortType?
    ) : BrowserViewItem(1, R.layout.browser_viewitem_header, layoutType)

    data class UploadingDocument(
        private val documentId: String,
        val progress: Int,
        private val updatedAt: Long,
        override val layoutType: BrowserLayoutType?
    ) : BrowserViewItem(
        2,
        if (layoutType == BrowserLayoutType.GRID) {
            R.layout.browser_viewitem_uploading_document
        } else {
            R.layout.browser_viewitem_uploading_list_document
        },
        layoutType
    ) {
        override fun isSameItem(another: BrowserViewItem): Boolean {
            // A row of another type casts to null, and null never equals the non-null documentId,
            // so only uploads can match.
            return (another as? UploadingDocument)?.documentId == documentId
        }

        override fun compareSecondary(other: BrowserViewItem): Int {
            // The arguments are reversed (other against this), so newer uploads sort first:
            // updatedAt 200 comes before 100. A row of another type falls back to the base result
            // of 0.
            return ((other as? UploadingDocument)
                ?: return super.compareSecondary(other)).updatedAt.compareTo(updatedAt)
        }
    }

    data class Document(
        val documentId: String,
        val name: String,
        val createdAt: Long,
        val updatedAt: Long,
        val fileSize: Long?,
        val mimeType: String?,
        var isEnterprise: Boolean?,
        private var filterType: FilterOption,
        private var searchQuery: String,
        private var sortType: BrowserSortType,
        override val layoutType: BrowserLayoutType?,
        val itemMode: BrowserItemMode,
        val movingItemId: String?
    ) : BrowserViewItem(
        3,
        if (layoutType == BrowserLayoutType.GRID) {
            R.layout.browser_viewitem_document
        } else {
            R.layout.browser_viewitem_list_document
        },
        layoutType
    ) {
        override fun isSameItem(another: BrowserViewItem): Boolean {
            return (another as? Document)?.documentId == documentId
        }

        override fun compareSecondary(other: BrowserViewItem): Int {
            // Order comes from the current sortType's func, with the result converted by toInt. A
            // non-document in the same group compares equal.
            return when (other) {
                is Document -> sortType.func(this, other).toInt()
                else -> 0
            }
        }
    }

    data class FolderEmptyState(
        override val layoutType: BrowserLayoutType?,
        val hasPermission: Boolean
    ) : BrowserViewItem(4, R.layout.browser_viewitem_folder_empty_state, layoutType)

    data class RootEmptyState(
        override val layoutType: BrowserLayoutType?,
        val hasPermission: Boolean
    ) : BrowserViewItem(4, R.layout.browser_viewitem_root_empty_state, layoutType)

    // Items are ordered by view type first, then by the subclass's own secondary order.
    override fun compareTo(other: BrowserViewItem): Int {
        return when {
            viewType != other.viewType -> {
                viewType.compareTo(other.viewType)
            }

            else -> {
                compareSecondary(other)
            }
        }
    }

    /**
     * Data class equality covers every constructor property, including private ones such as
     * sortType, so any change counts as changed contents.
     */
    override fun hasSameContents(another: BrowserViewItem): Boolean {
        return this == another
    }

    override fun isSameItem(another: BrowserViewItem): Boolean {
        return this == another
    }

    open fun compareSecondary(other: BrowserViewItem): Int {
        return 0
    }
}
