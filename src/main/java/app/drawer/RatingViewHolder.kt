package app.drawer

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.NpsItemBinding
import io.crew.home.drawer.RatingOption

/**
 * One score of the NPS scale. A tap reports the score's rating.
 */
internal class RatingViewHolder(private val binding: NpsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

  fun bind(item: RatingOption, onClick: (Int) -> Unit) {
    binding.npsText.text = item.title
    // textColor is a resolved colour (accent when picked, gray otherwise), not a resource id.
    binding.npsText.setTextColor(item.textColor)
    binding.root.setOnClickListener { onClick(item.rating) }
  }
}
