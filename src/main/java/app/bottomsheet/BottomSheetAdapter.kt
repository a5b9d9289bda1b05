/*
 * Shows BottomSheetItem rows in a RecyclerView, each with an optional glyph text and a label, and
 * reports a tapped row to one listener. The list and the listener are swapped in from outside
 * through setItems and setListener. The adapter never announces data changes itself, so the caller
 * must notify it after setItems.
 */
package app.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import ui.binding.BottomSheetItemBinding

class BottomSheetAdapter private constructor(
    private var listener: BottomSheetItemListener?,
    private val items: MutableList<BottomSheetItem>
) : RecyclerView.Adapter<BottomSheetAdapter.BottomSheetViewHolder>() {

    /**
     * Starts with no listener and an empty list, so a row tapped before setListener does nothing.
     */
    constructor() : this(null, mutableListOf())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.bottom_sheet_item, parent, false)
        return BottomSheetViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BottomSheetViewHolder, position: Int) = holder.run {
        val context = itemView.context
        val item = items[position]

        binding.apply {
            // -1 is the no-title marker from StringResBottomSheetItem.create. The text is cleared as well
            // as hidden because holders are reused.
            if(item.titleResId != -1) {
                icon.setText(item.titleResId)
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.GONE
                icon.text = ""
            }

            val text = item.getText(context)
            title.text = text
        }
        // Set again on every bind so the lambda holds the item now at this position, not one from
        // an earlier binding of a reused holder.
        itemView.setOnClickListener {
            listener?.onItemSelected(item)
        }

    }

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<BottomSheetItem>) {
        items.clear()
        items.addAll(newItems)
    }

    fun setListener(listener: BottomSheetItemListener) {
        this.listener = listener
    }

    class BottomSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: BottomSheetItemBinding = BottomSheetItemBinding.bind(itemView)
    }
}
