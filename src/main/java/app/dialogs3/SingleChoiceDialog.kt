/*
 * Builds a themed list dialog of options. If an option's value matches the current selection, that
 * row is shown checked and is scrolled into view when the dialog appears. A click maps the clicked
 * label back to an option, passes it to the callback and dismisses the dialog.
 */
package app.dialogs3

import addon.Option
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.R

fun Context.createSingleChoiceDialog(
  displayName: String,
  selected: Option?,
  possibleValues: List<Option>,
  onClick: (Option) -> Unit
): AlertDialog {
  val displayStrings = Array(possibleValues.size) { "" }
  // Stays -1 when selected is null or no value matches. If several values match, the last one
  // wins.
  var checked = -1
  for (i in possibleValues.indices) {
    val m = possibleValues[i]
    displayStrings[i] = m.getDisplayName()
    if (m.value == selected?.value) {
      checked = i
    }
  }

  val wrapper = ContextThemeWrapper(this, R.style.DialogTheme)

  val builder = AlertDialog.Builder(wrapper)
    .setTitle(displayName)

  // Resolves the clicked label back to its option; the last option with that label wins.
  fun handleItemClick(
    displayStrings: Array<String>,
    possibleValues: List<Option>,
    onClick: (Option) -> Unit,
    di: DialogInterface,
    which: Int
  ) {
    val s = displayStrings[which]
    var m: Option? = null
    for (option in possibleValues) {
      if (TextUtils.equals(s, option.getDisplayName())) {
        m = option
      }
    }
    if (m == null) return
    onClick(m)
    di.dismiss()
  }

  val listener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { di, which ->
    handleItemClick(displayStrings, possibleValues, onClick, di, which)
  }

  // The plain item list shows no check marks. The radio-style list is used only when some option
  // matched.
  val itemsBuilder = if (checked < 0) {
    builder.setItems(displayStrings, listener)
  } else {
    builder.setSingleChoiceItems(displayStrings, checked, listener)
  }

  val dialog = itemsBuilder.create()

  // Runs once the dialog is shown. scrollToChecked does nothing when the dialog has no list view.
  dialog.setOnShowListener { di ->
    scrollToChecked(dialog, checked, di)
  }
  return dialog
}

private fun scrollToChecked(alertDialog: AlertDialog, checkedItemPosition: Int, di: DialogInterface) {
  val listView = alertDialog.listView
  if (listView != null) {
    listView.smoothScrollToPosition(checkedItemPosition)
  }
}
