/*
 * Builds the export and rename dialogs. Each one pairs an inflated layout, a function that turns
 * the entered text into an API action, and a hook that runs when the dialog shows. The hooks keep
 * the positive button disabled at first and then check the field again on every edit.
 */
package app.details.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.util3.TextUtil
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction

/**
 * The action reads the email field from the dialog's view only when the positive button is used,
 * so it carries the text as it stands at that moment.
 */
internal fun createExportDialog(
    conversationId: String,
    resources: Resources,
): ExportConversationDialog {
    return ExportConversationDialog(
        resources,
        contentViewProvider = ExportViewFactory,
        { view -> DetailAction.ApiAction.ConversationApiAction.ExportConversationEmail(conversationId, view?.findViewById<EditText>(R.id.email)?.text.toString()) },
        onShow = ExportDialogSetup
    )
}

internal fun createRenameDialog(
    groupName: String,
    resources: Resources,
    createResult: (String) -> DetailAction.ApiAction,
): RenameGroupDialog {
    return RenameGroupDialog(
        resources,
        contentViewProvider = { context ->
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_member_rename, null, false)
                .apply {
                    // The name is filled in before any watcher exists, because the watcher is only
                    // added in the show hook, so this text never enables the button.
                    findViewById<EditText>(R.id.name)?.setText(groupName)
                }
        },
        { view -> createResult(view?.findViewById<EditText>(R.id.name)?.text.toString()) },
        onShow = RenameDialogSetup
    )
}

private val ExportViewFactory = { context: Context ->
    LayoutInflater.from(context)
        .inflate(R.layout.dialog_member_export_conversation, null, false)
}

private val ExportDialogSetup: (Dialog, View?) -> Unit = { dialog, view ->
    view?.findViewById<EditText>(R.id.email)?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        // Runs after each edit: a valid email enables the button and anything else disables it.
        // The dialog must be an AlertDialog or the cast throws.
        override fun afterTextChanged(s: Editable) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled =
                TextUtil.isValidEmail(s.toString())
        }
    })
    view?.post {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled =
            false
    }
}

private val RenameDialogSetup: (Dialog, View?) -> Unit = { dialog, view ->
    view?.findViewById<EditText>(R.id.name)?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        // Any non-empty text enables the button. Clearing the field turns it off, and typing "A"
        // turns it back on, so the prefilled name cannot be submitted without an edit.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled =
                s.toString().isNotEmpty()
        }

        override fun afterTextChanged(s: Editable) = Unit
    })
    view?.post {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
    }
}
