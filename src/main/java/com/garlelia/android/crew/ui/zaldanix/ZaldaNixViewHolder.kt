/*
 * Binds each row type of a RecyclerView list to its view-binding layout, using one nested holder
 * per item kind. Every holder passes its binding's root to the sealed base, which exposes the
 * row's Context for string lookups. The link, phone, email and file holders do not perform their
 * action themselves. Each bind takes a callback and wires it to the container and to one more
 * view, so a tap on either runs the same action. The file holder also starts a document preview
 * load, and that load hides its spinner when it finishes.
 */
package com.garlelia.android.crew.ui.zaldanix

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardBinding
import app.databinding.TeamResourceContactBinding
import app.databinding.LabelBinding
import app.databinding.ProgressBinding
import app.databinding.ProgressItemBinding
import app.databinding.SingleTextBinding
import app.image.GlideImageLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.EmailViewItem
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.LinkViewItem
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.PhoneNumberViewItem
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.SectionViewItem
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.TeamFileViewItem
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.TextViewItem
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewItem.TitleViewItem

/**
 * Every subclass casts bindings.root to ViewGroup, so a layout whose root is another View type
 * fails with ClassCastException at construction.
 */
sealed class ZaldaNixViewHolder(private val parent: ViewGroup) : RecyclerView.ViewHolder(parent) {

    /**
     * Read once from itemView. The subclasses use it to resolve their R.string labels.
     */
    val context: Context = itemView.context

    class MemberViewHolder(private val bindings: CardBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        /**
         * The icon is made visible on every bind. The placeholder is keyed by
         * enterpriseAccountPublicId, not by the organization.
         */
        fun bind(zaldaNixItem: TitleViewItem) {
            bindings.detailText.text = zaldaNixItem.enterpriseAccountName
            bindings.subtitleText.text = zaldaNixItem.organizationName
            bindings.iconImage.visibility = View.VISIBLE
            GlideImageLoader.loadPlaceholder(zaldaNixItem.enterpriseAccountPublicId, bindings.iconImage)
        }
    }

    class ProgressViewHolder(private val bindings: ProgressBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bind() {
            // The spinner is set visible on each bind instead of relying on whatever state the
            // view had before.
            bindings.progressBar.visibility = View.VISIBLE
        }
    }

    class SectionHeaderViewHolder(private val bindings: LabelBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bind(zaldaNixSectionItem: SectionViewItem) {
            bindings.labelText.text = zaldaNixSectionItem.headerText
        }
    }

    class LinkViewHolder(private val bindings: TeamResourceContactBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        /**
         * The subtitle and action text come from fixed resources. Only detail and footer vary per
         * item, taken from the teamResource title and value.
         */
        fun bind(zaldaNixLinkItem: LinkViewItem, openLink: () -> Unit) {
            bindings.subtitle.text = context.getString(R.string.crew_link)
            bindings.detail.text = zaldaNixLinkItem.teamResource.title
            bindings.footer.text = zaldaNixLinkItem.teamResource.value
            bindings.title.text = context.getString(R.string.team_resource_action_visit)

            bindings.container.setOnClickListener { openLink() }
            bindings.title.setOnClickListener { openLink() }
        }
    }

    class PhoneViewHolder(private val bindings: TeamResourceContactBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bind(zaldaNixPhoneItem: PhoneNumberViewItem, openPhoneNumber: () -> Unit) {
            bindings.subtitle.text = context.getString(R.string.crew_telephone)
            bindings.detail.text = zaldaNixPhoneItem.resourceContent.title
            bindings.footer.text = zaldaNixPhoneItem.resourceContent.value
            bindings.title.text = context.getString(R.string.team_resource_action_call)

            bindings.container.setOnClickListener { openPhoneNumber() }
            bindings.title.setOnClickListener { openPhoneNumber() }
        }
    }

    class EmailViewHolder(private val bindings: TeamResourceContactBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bind(zaldaNixEmailItem: EmailViewItem, openEmail: () -> Unit) {
            bindings.subtitle.text = context.getString(R.string.crew_link)
            bindings.detail.text = zaldaNixEmailItem.resourceContent.title
            bindings.footer.text = zaldaNixEmailItem.resourceContent.value
            bindings.title.text = context.getString(R.string.team_resource_action_email)

            bindings.container.setOnClickListener { openEmail() }
            bindings.title.setOnClickListener { openEmail() }
        }
    }

    class FileViewHolder(private val bindings: ProgressItemBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bind(zaldaNixFileItem: TeamFileViewItem, openFile: () -> Unit) {
            // document may be null. In that case no preview load is started, and titleText is set
            // to null.
            val file = zaldaNixFileItem.document
            val fileId = file?.id

            // Short-circuit order matters here. loadFileIcon runs only when file and fileId are
            // both non-null, and the same call starts the request and decides the fallback. For
            // example, a document with an id whose load returns a Target keeps the spinner until
            // the listener hides it. A null document, or a null id, goes straight to the generic
            // icon.
            if (file == null || fileId == null || loadFileIcon(fileId) == null) {
                bindings.progressBar.visibility = View.GONE
                bindings.icon.setImageResource(R.drawable.ic_file_generic_with_spacing)
            }

            bindings.titleText.text = file?.filename
            // The file opens from a tap on the container or on subtitleText. titleText gets no
            // listener of its own here.
            bindings.container.setOnClickListener { openFile() }
            bindings.subtitleText.setOnClickListener { openFile() }
        }

        /**
         * The listener only hides the spinner and swaps in the generic icon on failure. The image
         * itself is drawn into icon by the GlideImageLoader request.
         */
        private fun loadFileIcon(fileId: String): Target<Drawable>? {
            return GlideImageLoader.loadDocumentPreview(fileId, bindings.icon, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    bindings.progressBar.visibility = View.GONE
                    bindings.icon.setImageResource(R.drawable.ic_file_generic_with_spacing)
                    // Returning false after the generic icon is set lets Glide continue its own
                    // failure handling for the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    bindings.progressBar.visibility = View.GONE
                    // Returning false keeps Glide's normal delivery of the drawable into icon.
                    return false
                }
            })
        }
    }

    class TextViewHolder(private val bindings: LabelBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bind(zaldaNixTextItem: TextViewItem) {
            bindings.labelText.text = zaldaNixTextItem.text
        }
    }

    class AddFilesViewHolder(private val bindings: SingleTextBinding) : ZaldaNixViewHolder(bindings.root as ViewGroup) {

        fun bindOpenFiles(openFiles: () -> Unit) {
            // Only the text view gets the callback here. The other tappable holders wire both a
            // container and a second view.
            bindings.text.setOnClickListener {
                openFiles()
            }
        }
    }
}
