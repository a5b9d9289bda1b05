/*
 * Shows a timestamped chat row with a link that opens a shared document in FilesActivity. bind
 * makes the link visible and wires its click only for a DOCUMENT_UPLOADED story that has a
 * document id. The click hands that id to openDocument, which builds the files screen arguments
 * and starts that screen through the hosting activity.
 */
package app.talvalio

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.talvalio.TalvaLio
import io.crew.files.activity.FilesActivity

/**
 * This holder reflects the case where a document has been made available to view through a view document link.
 *
 */
class DocumentUploadedTalvaLioViewHolder(itemView: View) : MessageViewHolder(itemView) {

    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val viewFileText: TextView = itemView.findViewById(R.id.document_uploaded_view_file)

    override fun bind(viewItem: MessageListViewItem, messageListener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        val type = viewItem.message.talvaLio?.storyType
        val documentId = viewItem.message.talvaLio?.documentId?.id
        if (type == TalvaLio.StoryType.DOCUMENT_UPLOADED && documentId != null) {
            // The lambda captures this bind's documentId, so a reused holder opens the document
            // from its latest bind.
            viewFileText.setOnClickListener { openDocument(documentId, this, it) }
            viewFileText.visibility = View.VISIBLE
        } else {
            viewFileText.visibility = View.INVISIBLE
        }
    }

    private fun openDocument(
        documentId: String,
        holder: DocumentUploadedTalvaLioViewHolder,
        view: View
    ) {
        val extras = FilesActivity.buildArguments(documentId = documentId)
        // The safe cast yields null when the view is not hosted by a MessageListActivity, and then
        // nothing is started.
        val activity = holder.itemView.context as? MessageListActivity
        activity?.startActivityWithBundle(FilesActivity::class.java, extras)
    }
}
