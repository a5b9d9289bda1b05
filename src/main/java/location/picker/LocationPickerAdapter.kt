/*
 * Shows location picker rows in a RecyclerView, taking the item count, view types and items from a
 * view model obtained on first use. The view type decides which holder is built, and the holder's
 * class decides how its item is bound. Clicks on result rows go back to the view model with the
 * item's id.
 */
package location.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel
import com.garlelia.android.crew.profile.location.adapter.LocationPickerViewItemType
import app.databinding.ConstraintTextBinding
import javax.inject.Provider

/**
 * [RecyclerView] adapter for the location picker results
 */
class LocationPickerAdapter(
    val viewModelProvider: Provider<LocationPickerAdapterViewModel>
) : RecyclerView.Adapter<LocationPickerViewHolder>() {

    /**
     * Resolved once on first use, so every adapter call shares one view model from the provider.
     */
    private val viewModel by lazy { viewModelProvider.get() }

    override fun onBindViewHolder(holder: LocationPickerViewHolder, position: Int) {
        val viewItem = viewModel.getItem(position)

        when {
            // Empty-state rows have nothing to bind.
            holder is LocationPickerViewHolder.EmptyStateViewHolder -> {

            }
            holder is LocationPickerViewHolder.LocationItemViewHolder -> {
                // Assumes getItemViewType and getItem agree for this position; any other item here
                // throws ClassCastException.
                val locationItem = viewItem as LocationPickerItem.LocationPickerResultViewItem
                holder.bind(locationItem) {
                    viewModel.onPlaceClicked(locationItem.id)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationPickerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is read as an enum ordinal, so the view model must return ordinals; for
        // example, 0 maps to the first declared constant and an out-of-range value throws.
        val itemType = LocationPickerViewItemType.values()[viewType]
        return when(itemType) {
            LocationPickerViewItemType.LOCATION_ITEM -> {
                // Result rows are inflated through data binding so the label and root layout can
                // be reached from the binding; the empty state uses a plain view.
                val viewBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, itemType.layoutId, parent, false)
                LocationPickerViewHolder.LocationItemViewHolder(viewBinding as ConstraintTextBinding)
            }
            LocationPickerViewItemType.EMPTY_STATE -> {
                val view = inflater.inflate(itemType.layoutId, parent, false)
                LocationPickerViewHolder.EmptyStateViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = viewModel.getItemCount()

    override fun getItemViewType(position: Int): Int = viewModel.getItemViewType(position)
}
