/*
 * View helpers that hide the soft keyboard and show snackbars from a message string or a resource
 * id.
 */
package app.ui.transition

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun View.hideKeyboard() {
  val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Turns the resource id into text, then delegates; unlike showSnackbar, length has no default
 * here.
 */
fun View.showSnackbarRes(@StringRes messageId: Int, length: Int) {
  showSnackbar(resources.getString(messageId), length)
}

fun View.showSnackbar(message: String, length: Int = Snackbar.LENGTH_LONG) =
    Snackbar.make(this, message, length).show()
