/*
 * Turns the presenter's reason list into rows, choosing one of two layouts per row by isCustom.
 * ReasonViewHolder checks which binding it holds to fill the row. Every row sends its tap to
 * presenter.onReasonSelected. submitList swaps the list without notifying, so the caller must
 * notify afterwards.
 */
package com.garlelia.android.crew.ui.message

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.goldstar.databinding.GoldStarReasonCustomItemBinding
import app.goldstar.databinding.GoldStarReasonItemBinding
import app.image.GlideImageLoader
import com.garlelia.android.crew.R

/**
 * Reason rows of the gold star composer: the organization's award reasons with their badge (the
 * default gold star when a badge has none or fails to load), then the custom reason row. A tap
 * picks that reason.
 */
class GoldStarReasonsAdapter(
    private val presenter: GoldStarPresenter
) : RecyclerView.Adapter<GoldStarReasonsAdapter.ReasonViewHolder>() {

    private var items: List<GoldStarReason> = emptyList()

    /**
     * The list is copied, so later changes to the caller's list don't reach the rows. No notify
     * call is made here.
     */
    fun submitList(reasons: List<GoldStarReason>) {
        items = reasons.toList()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Custom rows get the custom layout; every other reason gets the badge layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].isCustom) VIEW_TYPE_CUSTOM else VIEW_TYPE_REASON

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = when (viewType) {
            VIEW_TYPE_CUSTOM -> GoldStarReasonCustomItemBinding.inflate(inflater, parent, false)
            else -> GoldStarReasonItemBinding.inflate(inflater, parent, false)
        }
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(items[position], presenter)
    }

    class ReasonViewHolder(
        private val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GoldStarReason, presenter: GoldStarPresenter) {
            if (binding is GoldStarReasonItemBinding) {
                binding.reason.text = item.name
                val publicId = item.badgePublicId
                // When there is no public id, or loadPlaceholder returns null, the default gold
                // star drawable is set instead.
                val loaded = publicId?.let { GlideImageLoader.loadPlaceholder(it, binding.image) }
                if (loaded == null) {
                    binding.image.setImageDrawable(
                        ContextCompat.getDrawable(binding.root.context, R.drawable.goldstar_with_circle)
                    )
                }
            }
            if (binding is GoldStarReasonCustomItemBinding) {
                // The custom row is the layout's bare text view; it offers writing a reason.
                (binding.root as? TextView)?.setText(R.string.write_a_reason)
            }
            // The listener is set on every bind, replacing the one a recycled holder kept from its
            // previous item.
            binding.root.setOnClickListener { presenter.onReasonSelected(item) }
        }
    }

    companion object {
        private const val VIEW_TYPE_REASON = 0
        private const val VIEW_TYPE_CUSTOM = 1
    }
}
