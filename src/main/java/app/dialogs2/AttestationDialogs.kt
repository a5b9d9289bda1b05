/*
 * Builds a plain two-button alert dialog for the attestation prompt, sending the positive and
 * negative button taps to the caller's callbacks.
 */
package app.dialogs2

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.garlelia.android.crew.R

class AttestationDialogs {
    companion object {
        fun buildDialog(context: Context, onConfirmClick: () -> Unit, onCancelClick: () -> Unit): Dialog {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setMessage(R.string.attestation_dialog_message)
            dialogBuilder.setTitle(R.string.attestation_dialog_title)

            dialogBuilder.setPositiveButton(R.string.attestation_cell_dialog_confirm) { dialog, _ ->
                      onConfirmClick.invoke()
            }

            // The cancel label comes from the Cloudinary library's resources, not from the app's
            // own R class.
            dialogBuilder.setNegativeButton(com.cloudinary.android.R.string.cancel) { dialog, _ ->
                onCancelClick.invoke()
            }

            return dialogBuilder.create()
        }
    }
}
