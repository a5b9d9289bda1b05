/*
 * Prompt suggesting an upgrade, which reuses the admin-remaining plural title with a fixed count
 * of zero.
 */
package app.dialogs

import android.content.res.Resources
import app.dialog.DialogConfig
import app.navigation.scope.StringIds
import com.garlelia.android.crew.R

/**
 * Quantity and format argument are both 0, so the title is always the locale's plural form for
 * zero; the result type is Any, so any value can be returned on confirm.
 */
class UpgradeToProDialog(
    resources: Resources,
    onPositiveResult: Any,
) : DialogConfig<Any>(
    title = resources.getQuantityString(R.plurals.x_admin_remaining_title, 0, 0),
    message = resources.getString(StringIds.zero_invites_upgrade_to_pro_dialog),
    positiveText = resources.getString(StringIds.learn_more),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = { onPositiveResult }
)
