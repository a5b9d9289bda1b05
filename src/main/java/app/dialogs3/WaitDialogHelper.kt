/*
 * Shows one indeterminate progress dialog over an activity and keeps a reference so it can be
 * dismissed later. Calling show again while it is visible does nothing. dismiss clears the
 * reference even when the dialog is no longer showing.
 */
package app.dialogs3

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.KeyEvent
import com.garlelia.android.crew.R

class WaitDialogHelper {
  interface Action {
    fun execute()
  }

  companion object

  private var dialog: Dialog? = null

  private fun dismissWithCallback(action: Action?): Boolean {
    // Returns true, after dismissing and running the action, only when a dialog is visible and an
    // action was given. Otherwise the event is left unhandled.
    val alreadyShowing = dialog != null && dialog!!.isShowing
    if (!alreadyShowing) return false
    if (action == null) return false

    dismiss()
    action.execute()
    return true
  }

  private fun showDialog(activity: Activity, action: Action?) {
    val alreadyShowing = dialog != null && dialog!!.isShowing
    if (alreadyShowing) return

    try {
      dialog = ProgressDialog.show(
        activity, null, null, true, true
      )
      dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
      dialog!!.setContentView(R.layout.progress)
      dialog!!.setOnCancelListener {
        dismissWithCallback(action)
      }
      // The Enter key is never consumed. Any other key dismisses the dialog only when an action
      // exists.
      dialog!!.setOnKeyListener { _, keyCode, _ ->
        if (keyCode == KeyEvent.KEYCODE_ENTER) false else dismissWithCallback(action)
      }
    } catch (e: Exception) {
      Log.e("WaitHelper", "exception", e)
    }
  }

  fun dismiss() {
    val d = dialog ?: return
    if (!d.isShowing) {
      dialog = null
      return
    }

    try {
      d.dismiss()
    } catch (e: java.lang.Exception) {
      Log.e("WaitHelper", "exception", e)
    }

    dialog = null
  }

  fun show(activity: Activity) {
    showDialog(activity, null)
  }
}
