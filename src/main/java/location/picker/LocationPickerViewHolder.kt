/*
 * Provides one holder per picker row kind. Result holders fill a text binding and pass row clicks
 * to a supplied callback.
 */
package location.picker

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ConstraintTextBinding

/**
 * [RecyclerView.ViewHolder] for the [LocationPickerAdapter]
 */
sealed class LocationPickerViewHolder(private val view: View): RecyclerView.ViewHolder(view) {

    class EmptyStateViewHolder(view: View): LocationPickerViewHolder(view)

    class LocationItemViewHolder(
        private val bindings: ConstraintTextBinding
    ): LocationPickerViewHolder(bindings.root as ViewGroup) {
        fun bind(
            item: LocationPickerItem.LocationPickerResultViewItem,
            onClick: () -> Unit
        ) {
            bindings.label.text = item.name
            // Set on every bind, replacing the earlier listener, so a recycled holder calls back
            // for its latest item.
            bindings.rootLayout.setOnClickListener {
                onClick.invoke()
            }
        }
    }
}
