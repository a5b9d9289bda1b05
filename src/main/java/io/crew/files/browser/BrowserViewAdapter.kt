/*
 * Shows browser items in a RecyclerView, keeping them in a SortedList whose ordering and change
 * notifications come from SortedItemCallback bound to this adapter. Each item's layoutRes doubles
 * as its view type, which onCreateViewHolder maps to a holder class and onBindViewHolder uses to
 * cast the item. User actions in the rows are forwarded to the BrowserFragmentListener.
 * spanSizeLookup lets a GridLayoutManager give header and empty-state rows more than one cell.
 */
package io.crew.files.browser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.resources4.inflateBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

class BrowserViewAdapter(val listener: BrowserFragmentListener) :
    RecyclerView.Adapter<BrowserViewHolder>() {
    /**
     * Nothing adds or removes items one at a time; replaceItems swaps in a whole new list.
     */
    private val items = SortedList(BrowserViewItem::class.java, SortedItemCallback(this))

    /**
     * Must be attached to the grid's layout manager by the caller; it reads the same SortedList,
     * so positions match the adapter's.
     */
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(i: Int): Int {
            // In list layout every item spans 1, so only grid mode can widen a row.
            if (items.get(i).layoutType == BrowserViewModel.BrowserLayoutType.GRID) {
                val item = items.get(i)
                // Full-width items take both grid columns
                if (item is BrowserViewItem.FolderEmptyState ||
                    item is BrowserViewItem.RootEmptyState ||
                    item is BrowserViewItem.SearchBar ||
                    item is BrowserViewItem.RecentHeader
                ) {
                    // For example, in GRID layout the SearchBar returns 2 while a Document returns
                    // 1.
                    return 2
                }
            }
            return 1
        }
    }

    /**
     * viewType is a layout resource id, so it is inflated directly as the binding for the matching
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A layoutRes without a branch here throws IllegalArgumentException instead of returning a
        // holder.
        when (viewType) {
            R.layout.browser_viewitem_header -> return BrowserViewHolder.RecentHeaderRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_document -> return BrowserViewHolder.TaskRowItem(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_list_document -> return BrowserViewHolder.ListDocumentRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_uploading_document -> return BrowserViewHolder.UploadingDocumentRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_uploading_list_document -> return BrowserViewHolder.UploadingListDocumentRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_non_admin_empty_state -> return BrowserViewHolder.NonAdminEmptyStateRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_root_empty_state -> return BrowserViewHolder.RootEmptyStateRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_folder_empty_state -> return BrowserViewHolder.FolderEmptyStateRow(
                viewType.inflateBinding(inflater, parent, false))
            R.layout.browser_viewitem_search -> return BrowserViewHolder.IconRowItem(
                    viewType.inflateBinding(inflater, parent, false))
            else -> throw IllegalArgumentException("Unsupported item type: $viewType")
        }
    }

    /**
     * Each cast assumes the item's concrete type matches the holder built from its layoutRes; a
     * mismatch fails with ClassCastException.
     */
    override fun onBindViewHolder(holder: BrowserViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is BrowserViewHolder.RecentHeaderRow -> {
                // The first callback forwards to back navigation and the second passes the row's
                // own view to the listener.
                holder.bind(
                    item as BrowserViewItem.RecentHeader,
                    { listener.onBackPressed() },
                    { listener.onViewSelected(holder.itemView) })
            }

            is BrowserViewHolder.TaskRowItem -> {
                holder.bind(
                    item as BrowserViewItem.Document,
                    { documentId, name ->
                        if ((item as BrowserViewItem.Document).isFolder()) {
                            listener.onRename(documentId, name)
                        } else {
                            listener.onFolderOpened(documentId)
                        }
                    },
                    { documentId ->
                        listener.onFileOpened(documentId)
                    }
                )
            }

            is BrowserViewHolder.ListDocumentRow -> {
                holder.bind(
                    item as BrowserViewItem.Document,
                    { documentId, name ->
                        if ((item as BrowserViewItem.Document).isFolder()) {
                            listener.onRename(documentId, name)
                        } else {
                            listener.onFolderOpened(documentId)
                        }
                    },
                    { documentId ->
                        listener.onFileOpened(documentId)
                    }
                )
            }

            is BrowserViewHolder.UploadingDocumentRow -> {
                // The row's only action asks the listener to refresh.
                holder.bind(
                    item as BrowserViewItem.UploadingDocument,
                    { listener.onRefresh() })
            }

            is BrowserViewHolder.IconRowItem -> {
                // Each query from the search row is passed straight to the listener.
                holder.bind(
                        item as BrowserViewItem.SearchBar,
                        { query -> listener.onSearchChanged(query) })
            }

            is BrowserViewHolder.FolderEmptyStateRow -> {
                // Both empty-state rows clear the selection through the listener.
                holder.bind(item as BrowserViewItem.FolderEmptyState, {
                    listener.onSelectionCleared()
                })
            }
            is BrowserViewHolder.RootEmptyStateRow -> {
                holder.bind(item as BrowserViewItem.RootEmptyState, {
                    listener.onSelectionCleared()
                })
            }
            // These rows have nothing to bind
            is BrowserViewHolder.UploadingListDocumentRow -> Unit
            is BrowserViewHolder.NonAdminEmptyStateRow -> Unit
        }
    }

    /**
     * Counts the SortedList, not the list last passed to replaceItems, so it can differ if
     * SortedItemCallback treats two entries as the same item.
     */
    override fun getItemCount(): Int {
        return items.size()
    }

    /**
     * replaceAll sorts the new items and dispatches only the resulting changes, so unchanged rows
     * are not rebound.
     */
    fun replaceItems(viewItems: List<BrowserViewItem>) {
        items.replaceAll(viewItems)
    }

    /**
     * Returning the layout id means every distinct layoutRes must have a branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items.get(position).layoutRes
    }
}
