/*
 * Builds a themed confirmation dialog with three buttons. Each button closes it, and the two add
 * buttons then run the callback the caller passed in. The dialog is returned unshown, so the
 * caller decides when to display it.
 */
package io.crew.calendar.assignment

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding4.FormButtonsBinding
import com.garlelia.android.crew.R

class AddDialogHelper {
    companion object {
        fun create(
            context: Context,
            onAddAndCloseClick: () -> Unit,
            onAddAndKeepOpenClick: () -> Unit
        ): AlertDialog {
            // The inflater and the builder both use this themed wrapper, so the inflated buttons
            // and the dialog frame get the same CrewDialogTheme styling.
            val contextWrapper = ContextThemeWrapper(context, R.style.CrewDialogTheme)
            val bindings: FormButtonsBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(contextWrapper),
                    R.layout.dialog_addition_confirm,
                    null,
                    false
                )

            return AlertDialog.Builder(contextWrapper).setView(bindings.root).create().apply {
                bindings.addAndCloseButton.setOnClickListener {
                    // The dialog is dismissed before the callback runs, so anything the callback
                    // shows (such as a progress dialog) appears without this dialog still on
                    // screen.
                    this.dismiss()
                    onAddAndCloseClick()
                }
                bindings.addAndKeepOpenButton.setOnClickListener {
                    this.dismiss()
                    onAddAndKeepOpenClick()
                }
                bindings.backButton.setOnClickListener {
                    this.dismiss()
                }
            }
        }
    }
}
