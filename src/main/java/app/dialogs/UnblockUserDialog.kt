/*
 * Confirmation dialog for unblocking a user, built like BlockUserDialog but with the unblock
 * strings.
 */
package app.dialogs

import android.content.res.Resources
import app.dialog.DialogConfig
import app.navigation.scope.StringIds

/**
 * The username fills both the title and the message; negativeAction is not set, so cancelling
 * relies on DialogConfig's default.
 */
class UnblockUserDialog(
    username: String,
    resources: Resources,
    onPositiveResult: DialogAction,
) : DialogConfig<DialogAction>(
    title = resources.getString(StringIds.unblock_x, username),
    message = resources.getString(StringIds.unblock_x_msg, username),
    positiveText = resources.getString(StringIds.confirm),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = { onPositiveResult },
)
