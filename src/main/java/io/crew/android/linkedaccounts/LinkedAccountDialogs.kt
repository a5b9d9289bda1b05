/*
 * Builds a confirm/cancel dialog config for unlinking an account, filling the message template
 * with a person's name and an account name.
 */
package io.crew.android.linkedaccounts

import android.content.res.Resources
import app.dialog.DialogConfig

interface LinkedAccountDialogs {

    companion object UnlinkDialogFactory {

        fun createUnlinkDialog(
            name: String,
            accountName: String,
            positiveResult: Any,
            resources: Resources
        ): DialogConfig<Any> {
            return DialogConfig<Any>(
                title = resources.getString(StringResources.linked_accounts_dialog_unlink_title),
                message = String.format(
                    resources.getString(StringResources.linked_accounts_dialog_unlink_message),
                    name,
                    accountName
                ),
                positiveText = resources.getString(StringResources.global_confirm),
                negativeText = resources.getString(StringResources.cancel),
                positiveAction = {
                    positiveResult
                }
            )
        }
    }
}
