/*
 * Untitled dialog that shows a caller-supplied message with OK and cancel buttons. OK yields the
 * action passed in and ignores the dialog's view.
 */
package app.details.ui

import android.content.res.Resources
import app.dialog.DialogConfig
import io.crew.android.details.DetailsStringIds
import io.crew.android.details.base.DetailAction

internal class MessageDialog(
    message: String,
    resources: Resources,
    onPositiveResult: DetailAction.ApiAction,
) : DialogConfig<DetailAction.ApiAction>(
    message = message,
    positiveText = resources.getString(DetailsStringIds.global_OK),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(DetailsStringIds.cancel)
)
