package com.garlelia.android.crew.ui.crewfiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R

/**
 * The grid shown while the team has no files: one dimmed tile for each kind of file the team can
 * share and preview.
 */
class EmptyStateAdapter : RecyclerView.Adapter<EmptyStateAdapter.TileViewHolder>() {

    private val tiles = intArrayOf(
        R.string.crew_files_empty_state_documents,
        R.string.crew_files_empty_state_photos,
        R.string.crew_files_empty_state_videos,
        R.string.crew_files_empty_state_audio,
    )

    override fun getItemCount(): Int = tiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder =
        TileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.crew_files_empty_state_item, parent, false))

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        holder.name.setText(tiles[position])
    }

    class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.crew_files_empty_state_item_name)
    }
}
