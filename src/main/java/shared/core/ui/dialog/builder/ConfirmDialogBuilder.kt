package shared.core.ui.dialog.builder

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.R

/**
 * The dialog that tells the user a confirmed action is done.
 */
object ConfirmDialogBuilder {

    /**
     * Returns the dialog unshown. [onClose] runs on every dismissal: OK, back press or a tap
     * outside.
     */
    @JvmStatic
    fun create(context: Context, onClose: () -> Unit): AlertDialog {
        return AlertDialog.Builder(ContextThemeWrapper(context, R.style.DialogTheme))
            .setMessage(R.string.done)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onClose() }
            .create()
    }
}
