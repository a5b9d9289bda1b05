/*
 * Shows an alert saying that no invites remain, with a learn-more button and a cancel button, each
 * of which calls back to the caller. The JvmName lets Java callers use
 * ZeroInvitesDialog.showZeroInvitesDialog.
 */
@file:JvmName("ZeroInvitesDialog")

package app.sydato

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.R

fun showZeroInvitesDialog(context: Context, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit) {
    // 0 serves both as the plural quantity that picks the form and as the number formatted into
    // the title.
    val title = context.resources.getQuantityString(R.plurals.x_invites_remaining_title, 0, 0)
    val message = context.getString(R.string.zero_invites_upgrade_to_pro_dialog)

    val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.DialogTheme)).apply {
        setTitle(title)
        setMessage(message)
        setPositiveButton(com.garlelia.android.crew.R.string.learn_more) { _, _ ->
            onPositiveClick()
        }
        setNegativeButton(com.cloudinary.android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
            onNegativeClick()
        }
        setCancelable(false)
    }

    builder.create().show()
}
