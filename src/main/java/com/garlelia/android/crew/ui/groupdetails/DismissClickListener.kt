/*
 * Closes the dialog whose button was clicked. It is used as a button listener wherever a button
 * only needs to close its dialog.
 */
package com.garlelia.android.crew.ui.groupdetails

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
  }
}
