/*
 * Keeps its own sorted copy of the files and binds each row's name, type and opacity. Both
 * listeners are replaced on every bind and capture that bind's document, so a reused holder acts
 * on the item it was last bound to. Clicks never change the list here; they only post events for
 * the view model.
 */
package com.garlelia.android.crew.ui.crewfiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.DocumentRelationship
import eventbus.EventBusProvider

/**
 * The organization's files, newest first. A tap opens the file's preview, a long press its menu;
 * both go out on the event bus to CrewFileViewModel. Inactive files are shown dimmed.
 */
class CrewFilesAdapter : RecyclerView.Adapter<CrewFilesAdapter.FileViewHolder>() {

    private val items = mutableListOf<CrewFileItem>()

    /**
     * This replaces the whole list and redraws every row, because no diff is computed.
     */
    fun setItems(newItems: Collection<CrewFileItem>) {
        items.clear()
        items.addAll(newItems.sortedByDescending { it.document.createdAt })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
        FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.crew_files_item, parent, false))

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.crew_files_item_name)
        private val type: TextView = view.findViewById(R.id.crew_files_item_type)

        fun bind(item: CrewFileItem) {
            val document = item.document
            name.text = document.filename
            type.text = document.mimeType
            // Only an INACTIVE relationship dims the row. Any other status, or no relationship at
            // all, gives full opacity, which also resets a recycled holder that was dimmed before.
            itemView.alpha =
                if (item.relationship?.status == DocumentRelationship.DocumentRelationshipStatus.INACTIVE) 0.5f else 1f
            // The map is copied once per bind because both events take a HashMap. The tap and the
            // long press share this same copy.
            val details = document.transcodings?.let { HashMap(it) }
            itemView.setOnClickListener {
                EventBusProvider.getInstance().post(
                    CrewFileViewModel.ShowDocumentDetails(document.id, document.filename, contentUrl(document.id), details)
                )
            }
            itemView.setOnLongClickListener {
                EventBusProvider.getInstance().post(
                    CrewFileViewModel.DocumentOptionsRequested(
                        DocumentOptions(document.id, document.filename, contentUrl(document.id), document.ownershipId?.entityType, details)
                    )
                )
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                true
            }
        }

        /** The document's content path on the API (DocumentApi.getDocumentContent). */
        private fun contentUrl(documentId: String?): String? = documentId?.let { "/documents/$it/content" }
    }
}
