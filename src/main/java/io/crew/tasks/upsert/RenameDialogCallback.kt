/*
 * Keeps the rename dialog's OK button enabled only while the filename field holds text. It runs as
 * the dialog's show callback. First it posts a step that disables the positive button. Then a text
 * watcher on the filename field sets the button's enabled state after each edit.
 */
package io.crew.tasks.upsert

import android.app.AlertDialog
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.garlelia.android.crew.R

/**
 * Invoked with the shown dialog and its content view. When the view is null, neither the disabling
 * step nor the watcher is installed.
 */
internal object RenameDialogCallback : (Dialog, View?) -> Unit {

    override fun invoke(dialog: Dialog, view: View?) {
        // Posting defers the disable until the view's message queue runs it, so it happens after
        // the dialog has been laid out.
        view?.post {
            disableOkButton(dialog)
        }

        // The OK button is only enabled while a name is entered
        view?.findViewById<EditText>(R.id.rename_filename)
            ?.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {
                        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                            ?.isEnabled = editable.toString().isNotEmpty()
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    }
                }
            )
    }

    /**
     * The dialog must be an AlertDialog, or the cast throws ClassCastException. A missing positive
     * button makes this a no-op.
     */
    private fun disableOkButton(dialog: Dialog) {
        (dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE)
            ?.isEnabled = false
    }
}
