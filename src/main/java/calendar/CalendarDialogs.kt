/*
 * Builds themed alert dialogs, each with one OK button, for calendar conflicts. Each public
 * factory on the companion passes its string resources to one shared builder. The builder wraps
 * the caller's context in the red dialog theme, sets the message, an optional title and the
 * button, and routes dismissal to an optional callback. Dialogs come back created but not shown,
 * so callers must call show themselves.
 */
package calendar

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.resources.StringIds
import com.garlelia.android.crew.R

class CalendarDialogs {
    companion object CalendarDialogFactory {
        private fun buildDialog(
            context: Context,
            @StringRes title: Int?,
            @StringRes message: Int,
            onDismiss: (() -> Unit)?
        ): AlertDialog {
            return AlertDialog.Builder(
                ContextThemeWrapper(
                    context,
                    R.style.RedDialogTheme
                )
            ).apply {
                setMessage(message)
                // Tapping the positive button also dismisses an AlertDialog, so onDismiss runs
                // after OK as well as after back or an outside tap.
                setOnDismissListener { dismissAction(onDismiss, it) }
                setPositiveButton(StringIds.ok) { dialog, which -> onPositiveClick(dialog, which) }
                // A null title leaves the dialog untitled, which is the case for the double-booked
                // dialog.
                title?.let { setTitle(it) }
            }.create()
        }

        private fun dismissAction(onDismiss: (() -> Unit)?, dialog: DialogInterface) {
            onDismiss?.invoke()
        }

        private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        }

        fun createDoubleBookedDialog(
            context: Context,
            onDismiss: (() -> Unit)? = null
        ): AlertDialog {
            return buildDialog(context, null, StringIds.double_booked_an_employee, onDismiss)
        }

        fun createMaxShiftLengthDialog(
            context: Context,
            onDismiss: (() -> Unit)? = null
        ): AlertDialog {
            return buildDialog(
                context,
                StringIds.calendar_dialog_max_shift_length_title,
                StringIds.calendar_dialog_max_shift_length_message,
                onDismiss
            )
        }

        fun createTimeOffConflictDialog(
            context: Context,
            onDismiss: (() -> Unit)? = null
        ): AlertDialog {
            return buildDialog(
                context,
                StringIds.calendar_dialog_time_off_conflict_title,
                StringIds.calendar_dialog_time_off_conflict_message,
                onDismiss
            )
        }
    }
}
