/*
 * Builds the export dialog for a set of conversation ids. It has a pluralized title and an email
 * field, and Export stays disabled until the text is a valid email. Confirming hides the keyboard
 * and returns an Export action with the typed email and the ids.
 */
package io.crew.android.conversationexport

import com.garlelia.android.crew.R
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import io.crew.android.conversationexport.ExportEvent.ApiAction
import app.ui.transition.hideKeyboard
import app.util3.TextUtil

internal fun ConversationExportFragment.createExportDialog(conversationIds: Set<String>): ExportConversationDialog {
    return buildDialog(
        this,
        conversationIds
    )
}

private fun buildDialog(
    fragment: ConversationExportFragment,
    conversationIds: Set<String>,
): ExportConversationDialog {
    val resources = fragment.resources
    // The count is passed twice: first to pick the plural form, then as the format argument, so 3
    // ids give the plural text holding "3".
    val title = fragment.resources.getQuantityString(
        R.plurals.conversation_export_n_conversations,
        conversationIds.size,
        conversationIds.size
    )
    // Runs on the positive button. Hiding the keyboard is posted to the view so it runs after the
    // click is handled.
    val onPositive = { view: View? ->
        view?.post { view.hideKeyboard() }
        ApiAction.Export(view?.findViewById<EditText>(R.id.email)?.text.toString(), conversationIds)
    }

    return ExportConversationDialog(
        title,
        resources,
        contentViewProvider = {
            LayoutInflater.from(it).inflate(R.layout.dialog_conversation_export, null, false)
        },
        onPositiveResult = onPositive,
        onShow = ::onShow,
    )
}

private fun onShow(dialog: Dialog, view: View?) {
    view?.findViewById<EditText>(R.id.email)
        ?.addTextChangedListener(DialogTextWatcher(dialog))
    // Posted so the positive button is looked up after the dialog has shown; it starts disabled
    // because the field is empty.
    view?.post { (dialog as AlertDialog).apply { getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false } }
}


private class DialogTextWatcher(private val dialog: Dialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Runs after each edit, so Export turns on or off as the text becomes a valid email or stops
     * being one.
     */
    override fun afterTextChanged(editable: Editable) {
        (dialog as AlertDialog).apply {
            getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = TextUtil.isValidEmail(editable)
        }
    }
}
