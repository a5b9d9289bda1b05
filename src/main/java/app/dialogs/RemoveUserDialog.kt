/*
 * Confirmation for removing a user, with the user named in the message.
 */
package app.dialogs

import android.content.res.Resources
import app.dialog.DialogConfig
import app.navigation.scope.StringIds

/**
 * Title is left out here, so DialogConfig's default applies, whereas the admin dialogs pass null
 * explicitly.
 */
class RemoveUserDialog(
    username: String,
    resources: Resources,
    onPositiveResult: DialogAction,
) : DialogConfig<DialogAction>(
    message = resources.getString(StringIds.coworker_dialog_remove_user_message, username),
    positiveText = resources.getString(StringIds.remove),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = { onPositiveResult }
)
