package com.garlelia.android.crew.ui.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.avatar.bindAvatar
import app.goldstar.databinding.GoldStarRecipientUserItemBinding

/**
 * Coworker rows of the gold star composer. submitList replaces the rows at once (the caller then
 * notifies), so itemCount is up to date right after it. A tap picks that coworker.
 */
class GoldStarCoworkerAdapter(
    private val presenter: GoldStarPresenter
) : RecyclerView.Adapter<GoldStarCoworkerAdapter.CoworkerViewHolder>() {

    private var items: List<GoldStarCoworkerItem> = emptyList()

    fun submitList(coworkers: List<GoldStarCoworkerItem>) {
        items = coworkers.toList()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoworkerViewHolder =
        CoworkerViewHolder(
            GoldStarRecipientUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: CoworkerViewHolder, position: Int) {
        holder.bind(items[position], presenter)
    }

    class CoworkerViewHolder(
        private val bindings: GoldStarRecipientUserItemBinding
    ) : RecyclerView.ViewHolder(bindings.root) {
        fun bind(item: GoldStarCoworkerItem, presenter: GoldStarPresenter) {
            bindings.name.text = item.name
            bindings.avatar.bindAvatar(item.avatar)
            bindings.root.setOnClickListener { presenter.onCoworkerSelected(item.userId) }
        }
    }
}
