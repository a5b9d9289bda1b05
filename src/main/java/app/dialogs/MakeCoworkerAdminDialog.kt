/*
 * Title-less confirmation for making a coworker an admin, with the username formatted into the
 * message.
 */
package app.dialogs

import android.content.res.Resources
import app.dialog.DialogConfig
import app.navigation.scope.StringIds

/**
 * Unlike MakeAdminDialog there is no count, and title is set to null explicitly; confirming yields
 * the given action.
 */
class MakeCoworkerAdminDialog(
    username: String,
    resources: Resources,
    onPositiveResult: DialogAction,
) : DialogConfig<DialogAction>(
    title = null,
    message = resources.getString(StringIds.coworker_dialog_make_admin_message, username),
    positiveText = resources.getString(StringIds.make_admin),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = { onPositiveResult }
)
