package io.crew.android.membershippicker

import android.content.res.Resources
import app.dialog.DialogConfig

/**
 * negativeButtonText labels the neutral button, while the negative button always shows the cancel
 * string. cancelButtonHandler runs on that neutral click (nothing when null); cancel only closes.
 */
internal class LinkCoworkerDialog(
    resources: Resources,
    positiveButtonText: String,
    negativeButtonText: String?,
    positiveButtonHandler: () -> Unit,
    cancelButtonHandler: (() -> Unit)?
    ) : DialogConfig<Unit>(
    title = resources.getString(MembershipPickerStrings.link_coworker),
    message = resources.getString(MembershipPickerStrings.link_coworker_dialog_message),
    positiveText = positiveButtonText,
    neutralText = negativeButtonText,
    negativeText = resources.getString(MembershipPickerStrings.cancel),
    positiveAction = { positiveButtonHandler() },
    neutralAction = { cancelButtonHandler?.invoke() },
)
