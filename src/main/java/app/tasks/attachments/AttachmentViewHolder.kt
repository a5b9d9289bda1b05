/*
 * Renders a task's attachment section: an optional pro badge, a header, an add action and a
 * horizontal nested list. bind pushes the holder's attachments into an adapter backed by a
 * SortedList and stores the click callbacks on it. The adapter picks a row layout for each item
 * subtype and routes taps through those callbacks. The layout id doubles as the view type, so
 * getItemViewType and onCreateViewHolder must agree on the same two ids.
 */
package app.tasks.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.viewbinding.ViewBinding
import app.base.ProBadgeLoader
import app.databinding3.AttachmentListBinding
import app.databinding3.CardBaseBinding
import app.databinding3.ProgressCardBaseBinding
import app.image.GlideImageLoader
import com.garlelia.android.crew.R
import app.resourceids.StringIds
import app.resources4.toVisible
import app.resources4.inflateBinding
import app.addons.SortedItemCallback

class AttachmentViewHolder(
    private val bindings: AttachmentListBinding,
) : RecyclerView.ViewHolder(bindings.root) {

    private val resources = bindings.root.resources

    /**
     * One adapter per holder, kept across rebinds so that replaceAll works against the items from
     * the previous bind.
     */
    private val adapter = AttachmentAdapter()

    /**
     * The orientation is switched only when the recycler already has a LinearLayoutManager; with
     * any other manager, or none, the safe cast yields null and nothing changes.
     */
    init {
        (bindings.attachmentRecycler.layoutManager as? LinearLayoutManager)
            ?.orientation = LinearLayoutManager.HORIZONTAL

        bindings.attachmentRecycler.adapter = adapter
    }

    fun bind(
        item: AttachmentsHolder,
        onAddClick: (isEditable: Boolean) -> Unit,
        onAttachmentClick: (documentId: String) -> Unit,
        onAttachmenOptionsClick: (documentId: String) -> Unit,
        onUploadingAttachmentOptionsClick: (documentId: String) -> Unit,
    ) {
        bindings.proImageView.visibility = item.showProLogo.toVisible()

        // The badge image is loaded only when it will be visible.
        if (item.showProLogo) {
            ProBadgeLoader.showSydaToBadge(bindings.proImageView)
        }

        bindings.action.visibility = item.isEditable.toVisible()
        // Zero or one attachment uses the plain title; two or more use the counted string, so 3
        // attachments passes 3 as the format argument.
        bindings.header.text = when (item.attachments.size) {
            0, 1 -> resources.getString(StringIds.task_attachments)
            else -> resources.getString(StringIds.task_n_attachments, item.attachments.size)
        }

        // The listener is replaced on every bind, so a recycled holder reports the isEditable
        // value of its current item.
        bindings.action.setOnClickListener {
            onAddClick.invoke(item.isEditable)
        }
        // This overrides the isEditable visibility set above, so only isAddVisible takes
        // effect.
        bindings.action.visibility = item.hasAddOption.toVisible()

        adapter.items.replaceAll(item.attachments)

        // Rows capture these lambdas in their own bind, so rows already bound keep the callbacks
        // they got earlier until they are bound again.
        adapter.attachmentClickListener = onAttachmentClick
        adapter.attachmentOptionsClickListener = onAttachmenOptionsClick
        adapter.uploadOptionsClickListener = onUploadingAttachmentOptionsClick
    }

    private class AttachmentAdapter :
        RecyclerView.Adapter<AttachmentRowHolder>() {

        val items = SortedList(
            AttachmentListItem::class.java,
            SortedItemCallback(
                adapter = this,
            )
        )

        /**
         * No-op defaults make taps do nothing until bind assigns the real callbacks.
         */
        var attachmentClickListener: (documentId: String) -> Unit = {}
        var attachmentOptionsClickListener: (documentId: String) -> Unit = {}
        var uploadOptionsClickListener: (operationId: String) -> Unit = {}

        /**
         * The layout resource id serves as the view type, so onCreateViewHolder can inflate
         * directly from it.
         */
        override fun getItemViewType(position: Int) = when (items[position]) {
            is AttachmentListItem.AttachmentItem ->
                R.layout.view_item_tasks_common_single_attachment

            is AttachmentListItem.UploadingAttachmentItem ->
                R.layout.view_item_tasks_common_single_upload_attachment
        }

        override fun onBindViewHolder(holder: AttachmentRowHolder, position: Int) {
            // If the sorted list gives null for this position, the row is left unbound.
            val item = items[position] ?: return

            // The casts hold because each holder was created from the view type that
            // getItemViewType derived from the item's subtype.
            when (holder) {
                is AttachmentRowHolder.ItemRowHolder ->
                    holder.bind(
                        item as AttachmentListItem.AttachmentItem,
                        attachmentClickListener,
                        attachmentOptionsClickListener,
                    )

                is AttachmentRowHolder.UploadRowHolder ->
                    holder.bind(
                        item as AttachmentListItem.UploadingAttachmentItem,
                        uploadOptionsClickListener,
                    )
            }
        }

        /**
         * Any id other than the two returned by getItemViewType throws, so a new item subtype also
         * needs a branch here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
            R.layout.view_item_tasks_common_single_attachment -> {
                LayoutInflater.from(parent.context).let {
                    AttachmentRowHolder.ItemRowHolder(
                        R.layout.view_item_tasks_common_single_attachment.inflateBinding(it, parent)
                    )
                }
            }

            R.layout.view_item_tasks_common_single_upload_attachment -> {
                LayoutInflater.from(parent.context).let {
                    AttachmentRowHolder.UploadRowHolder(
                        R.layout.view_item_tasks_common_single_upload_attachment.inflateBinding(it, parent)
                    )
                }
            }

            else -> throw IllegalStateException("Unsupported layout id")
        }

        override fun getItemCount() = items.size()
    }

    /**
     * A sealed base lets the adapter hold both row kinds under one type and switch on them
     * exhaustively.
     */
    sealed class AttachmentRowHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        class ItemRowHolder(
            private val bindings: CardBaseBinding
        ) : AttachmentRowHolder(bindings) {

            fun bind(
                item: AttachmentListItem.AttachmentItem,
                onClick: (documentId: String) -> Unit,
                onOptionsClick: (documentId: String) -> Unit,
            ) {
                // The title text goes into the options view, and the title view, shown only for
                // editable items, is the tap target for options.
                bindings.options.text = item.title
                bindings.title.visibility = item.isEditable.toVisible()
                GlideImageLoader.loadDocumentPreview(item.id, bindings.imageView, null)

                // Tapping the whole card reports the document id as an open request, separately
                // from the options tap below.
                bindings.root.setOnClickListener {
                    onClick.invoke(item.id)
                }

                bindings.title.setOnClickListener {
                    onOptionsClick.invoke(item.id)
                }
            }
        }

        class UploadRowHolder(
            private val bindings: ProgressCardBaseBinding
        ) : AttachmentRowHolder(bindings) {

            fun bind(
                item: AttachmentListItem.UploadingAttachmentItem,
                onOptionsClick: (operationId: String) -> Unit,
            ) {
                bindings.options.text = item.title
                // Progress is shown as a raw percentage, so 42 becomes "42%"; no clamping is
                // applied.
                bindings.progress.text = "${item.progress}%"

                // The id here is the upload's operation id, so options act on the running upload,
                // not on a document.
                bindings.title.setOnClickListener {
                    onOptionsClick.invoke(item.id)
                }
            }
        }
    }
}
