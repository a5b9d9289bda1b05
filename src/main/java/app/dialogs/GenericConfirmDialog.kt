/*
 * Reusable confirm dialog whose titles, button labels and results all come from the caller.
 */
package app.dialogs

import android.content.res.Resources
import app.dialog.DialogConfig
import app.navigation.scope.StringIds

/**
 * With negativeButtonText "Discard", the negative button reads Discard and the neutral button gets
 * the cancel string; with null, only a cancel negative appears. Declining yields negativeResult,
 * or Unit when that is null.
 */
class GenericConfirmDialog(
    title: String,
    message: String,
    resources: Resources,
    positiveButtonText: String,
    positiveResult: Any,
    negativeButtonText: String? = null,
    negativeResult: Any? = null,
) : DialogConfig<Any>(
    title = title,
    message = message,
    positiveText = positiveButtonText,
    // Set only when a non-empty custom negative label is given
    neutralText = negativeButtonText
        .takeIf { !it.isNullOrEmpty() }
        ?.let { resources.getString(StringIds.cancel) },
    negativeText = negativeButtonText ?: resources.getString(StringIds.cancel),
    positiveAction = { positiveResult },
    neutralAction = { },
    negativeAction = { negativeResult ?: Unit }
)
