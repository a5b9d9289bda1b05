package io.crew.files.browser

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding5.CardBinding
import app.databinding5.EmptyStateBinding
import app.databinding5.BrowserViewitemRootEmptyStateBinding
import app.databinding5.FileItemBinding
import app.databinding5.FileProgressBinding
import app.databinding5.FileSearchBinding
import app.databinding5.HeaderBinding
import app.databinding5.LayoutBinding
import app.databinding5.ProgressBorderBinding
import app.resources4.toVisible
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R

/**
 * One holder per browser row layout; BrowserViewAdapter picks the holder from the item's layout.
 * Every bind sets each view it uses, since holders are recycled between rows.
 */
sealed class BrowserViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The header above the listing: back out of the folder, or open the view options from the
     * sort label.
     */
    class RecentHeaderRow(private val binding: HeaderBinding) : BrowserViewHolder(binding) {
        fun bind(
            item: BrowserViewItem.RecentHeader,
            onBackClick: () -> Unit,
            onViewOptionsClick: () -> Unit,
        ) {
            val sortType = item.sortType
            binding.sortLabel.text = sortType?.let { itemView.context.getString(it.textResId) }
            binding.sortLabel.setOnClickListener { onViewOptionsClick() }
            binding.backButton.setOnClickListener { onBackClick() }
        }
    }

    /**
     * A document card of the grid: tapping it opens it, the options button offers its actions.
     */
    class TaskRowItem(private val binding: CardBinding) : BrowserViewHolder(binding) {
        fun bind(
            item: BrowserViewItem.Document,
            onClick: (documentId: String, name: String) -> Unit,
            onOptionsClick: (documentId: String) -> Unit,
        ) {
            binding.icon.setText(iconFor(item))
            binding.name.text = item.name
            binding.options.setOnClickListener { onOptionsClick(item.documentId) }
            binding.root.setOnClickListener { onClick(item.documentId, item.name) }
        }
    }

    /**
     * A document row of the list: like the card, with the last change shown under the name.
     */
    class ListDocumentRow(private val binding: FileItemBinding) : BrowserViewHolder(binding) {
        fun bind(
            item: BrowserViewItem.Document,
            onClick: (documentId: String, name: String) -> Unit,
            onOptionsClick: (documentId: String) -> Unit,
        ) {
            binding.icon.setText(iconFor(item))
            binding.name.text = item.name
            binding.details.text = DateTimeHelper.friendlyShortDate(item.updatedAt)
            binding.options.setOnClickListener { onOptionsClick(item.documentId) }
            binding.root.setOnClickListener { onClick(item.documentId, item.name) }
        }
    }

    /**
     * A document still uploading, as a grid card: its progress, and a refresh of the listing.
     */
    class UploadingDocumentRow(private val binding: ProgressBorderBinding) : BrowserViewHolder(binding) {
        fun bind(item: BrowserViewItem.UploadingDocument, onRefreshClick: () -> Unit) {
            binding.progress.progress = item.progress
            binding.retry.setOnClickListener { onRefreshClick() }
        }
    }

    /**
     * A document still uploading, as a list row. The adapter binds nothing to it.
     */
    class UploadingListDocumentRow(binding: FileProgressBinding) : BrowserViewHolder(binding)

    /**
     * The note shown to members who may not add files. Nothing is bound to it.
     */
    class NonAdminEmptyStateRow(binding: LayoutBinding) : BrowserViewHolder(binding)

    /**
     * An empty organization root; its action is offered only with permission to add files.
     */
    class RootEmptyStateRow(private val binding: BrowserViewitemRootEmptyStateBinding) : BrowserViewHolder(binding) {
        fun bind(item: BrowserViewItem.RootEmptyState, onActionClick: () -> Unit) {
            binding.action.visibility = item.hasPermission.toVisible()
            binding.action.setOnClickListener { onActionClick() }
        }
    }

    /**
     * An empty folder; its action is offered only with permission to add files.
     */
    class FolderEmptyStateRow(private val binding: EmptyStateBinding) : BrowserViewHolder(binding) {
        fun bind(item: BrowserViewItem.FolderEmptyState, onActionClick: () -> Unit) {
            binding.action.visibility = item.hasPermission.toVisible()
            binding.action.setOnClickListener { onActionClick() }
        }
    }

    /**
     * The search field; each edit reports the whole query.
     */
    class IconRowItem(private val binding: FileSearchBinding) : BrowserViewHolder(binding) {
        private var onQueryChanged: (String) -> Unit = {}

        init {
            // The watcher is added once per holder; each bind only swaps the callback it calls.
            binding.search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onQueryChanged(s?.toString().orEmpty())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }

        fun bind(item: BrowserViewItem.SearchBar, onQueryChange: (String) -> Unit) {
            onQueryChanged = onQueryChange
        }
    }

    protected fun iconFor(item: BrowserViewItem.Document): Int =
        if (item.isFolder()) R.string.crew_folder else R.string.crew_file
}
