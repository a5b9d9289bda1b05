/*
 * Builds a BottomSheetDialog that lists a factory's items through GenericItemAdapter and dismisses
 * itself when an item is picked.
 */
package app.bottomsheet2

import app.addons.Orderable
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import binding.RecyclerBaseBinding
import com.garlelia.android.crew.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheets {
  companion object {
    fun <T : Orderable<T>> createBottomSheet(
      context: Context,
      factory: ItemFactory<T>,
      onItemClick: (T) -> Unit
    ): BottomSheetDialog {
      val sheet = BottomSheetDialog(context, R.style.BottomSheetTheme)
      // Inflated with no parent and not attached, because setContentView below puts the root into
      // the sheet.
      val binding = DataBindingUtil.inflate<RecyclerBaseBinding>(
        LayoutInflater.from(context),
        R.layout.baseui_bottomsheet_layout,
        null,
        false
      )
      // dismiss() is called before onItemClick, so the callback runs after the sheet has been told
      // to close.
      binding.recyclerView.adapter = GenericItemAdapter(factory) {
        sheet.dismiss()
        onItemClick(it)
      }
      sheet.setContentView(binding.root)
      return sheet
    }
  }
}
