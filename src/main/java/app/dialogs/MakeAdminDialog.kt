/*
 * Confirmation dialog for granting admin rights, with a title that reports a remaining count as a
 * plural string.
 */
package app.dialogs

import android.content.res.Resources
import app.dialog.DialogConfig
import app.navigation.scope.StringIds
import com.garlelia.android.crew.R

/**
 * count is passed twice, once to pick the plural form and once as the format argument, so a count
 * of 2 selects the plural form and fills in 2.
 */
class MakeAdminDialog(
    username: String,
    count: Int,
    resources: Resources,
    onPositiveResult: DialogAction,
) : DialogConfig<DialogAction>(
    title = resources.getQuantityString(R.plurals.x_admin_remaining_title, count, count),
    message = resources.getString(StringIds.monetization_admin_confirmation, username),
    positiveText = resources.getString(StringIds.make_admin),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = { onPositiveResult }
)
