/*
 * Shows a list of rating options in a RecyclerView, one RatingViewHolder per option. setItems
 * replaces the whole list and redraws every row, and each holder's callback forwards its argument
 * to the listener.
 */
package app.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.NpsItemBinding
import io.crew.home.drawer.RatingOption

internal class DrawerAdapter(val listener: PositionListener) :
    RecyclerView.Adapter<RatingViewHolder>() {

  private val items = ArrayList<RatingOption>()

  fun setItems(newItems: List<RatingOption>) {
    items.clear()
    items.addAll(newItems)
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
    // Positions outside the list leave the holder unbound.
    items.getOrNull(position)?.let { item -> holder.bind(item) { listener.onPositionChanged(it) } }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
    val binding = NpsItemBinding.inflate(LayoutInflater.from(parent.context))
    return RatingViewHolder(binding)
  }

  override fun getItemCount() = items.size
}
