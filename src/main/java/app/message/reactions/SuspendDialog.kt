/*
 * Shows a bottom sheet that lists every SuspendOption under a title naming the user. Picking an
 * entry passes its suspension length to completion, then dismisses the sheet.
 */
package app.message.reactions

import android.view.View
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.messagedetails.SuspendOption

fun View.showSuspendDialog(
    fromName: String?,
    completion: (suspensionDuration: Long) -> Unit
) {
  ListBottomSheetDialog.create(context).apply {
    setTitle(this@showSuspendDialog.context.getString(R.string.suspend_time_title, fromName))

    showItems(SuspendOption.values().map { it.sheetItem }, object : BottomSheetItemListener {
      override fun onItemSelected(item: BottomSheetItem) {
        // Durations are in seconds
        when (SuspendOption.values()[item.itemId]) {
          SuspendOption.ONE_HOUR -> completion(3600L)
          SuspendOption.ONE_DAY -> completion(86400L)
          SuspendOption.THREE_DAYS -> completion(259200L)
        }
        dismissIfShowing()
      }
    })
  }
}
