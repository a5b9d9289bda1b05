/*
 * Feeds a RecyclerView of gold stars from a GoldStarPickerAdapterViewModel that owns the items,
 * their count and their view types. RecyclerView asks for a type at each position, and the adapter
 * inflates a holder for that type. It then binds the view model's item into that holder. Checkbox
 * taps go back to the view model as setItemSelected with the item's id, and avatar taps go back as
 * dispatchUserAction.
 */
package app.goldstar.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckableItemBinding
import app.goldstar.picker.GoldStarPickerItem.GoldStarItem
import app.goldstar.picker.GoldStarPickerViewHolder.EmptyStateViewHolder
import app.goldstar.picker.GoldStarPickerViewHolder.GoldStarItemViewHolder
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarViewItemType
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarViewItemType.EMPTY_STATE
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarViewItemType.GOLD_STAR_ITEM
import javax.inject.Provider

class GoldStarPickerAdapter(val viewModelProvider: Provider<GoldStarPickerAdapterViewModel>) : RecyclerView.Adapter<GoldStarPickerViewHolder>() {

  /**
   * Fetched from the provider on first use and then kept, so every later call of this adapter
   * talks to the same view model instance.
   */
  private val viewModel: GoldStarPickerAdapterViewModel by lazy { viewModelProvider.get() }

  // region public methods

  override fun onBindViewHolder(holder: GoldStarPickerViewHolder, position: Int) {
    val selectedGoldStar = viewModel.getItem(position)

    // Assumes the view model returns a GoldStarItem wherever it reports GOLD_STAR_ITEM, or the
    // cast throws.
    when (holder) {
      is GoldStarPickerViewHolder.GoldStarItemViewHolder -> holder.bind(
          selectedGoldStar as GoldStarItem,
          { _, isChecked -> viewModel.setItemSelected(selectedGoldStar.id, isChecked) },
          {
            // A gold star whose sender has no profile or user id opens nothing.
            val item = selectedGoldStar as GoldStarItem
            val profileId = item.awardedFromProfileId
            val userId = item.awardedFromUserId
            if (profileId != null && userId != null) {
              viewModel.dispatchUserAction(profileId, userId)
            }
          }
      )
      is GoldStarPickerViewHolder.EmptyStateViewHolder -> Unit
    }
  }

  override fun getItemViewType(position: Int) = viewModel.getItemViewType(position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoldStarPickerViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // The int from getItemViewType is used as an index into values(), so the view model must
    // report enum ordinals. Any other number throws.
    val type = GoldStarViewItemType.values()[viewType]

    return when (type) {
      GOLD_STAR_ITEM -> {
        val binding: CheckableItemBinding = DataBindingUtil.inflate(layoutInflater, type.layoutId, parent, false)
        GoldStarItemViewHolder(binding)
      }

      EMPTY_STATE -> {
        val view = layoutInflater.inflate(type.layoutId, parent, false)
        EmptyStateViewHolder(view)
      }
    }
  }

  override fun getItemCount() = viewModel.getItemCount()

  // endregion
}
