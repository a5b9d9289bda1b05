/*
 * Dialog for editing a position around a caller-supplied content view, turning that view into a
 * DialogAction when OK is pressed.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.navigation.scope.StringIds

/**
 * Both callbacks unwrap the nullable view with requireNotNull, so a null view throws
 * IllegalArgumentException; onShow stays null when none is given rather than being wrapped.
 */
class EditPositionDialog(
    resources: Resources,
    contentViewProvider: (Context) -> View,
    onPositiveResult: (View) -> DialogAction,
    onShow: ((Dialog, View) -> Unit)? = null,
) : DialogConfig<DialogAction>(
    title = resources.getString(StringIds.edit_position),
    positiveText = resources.getString(StringIds.ok),
    negativeText = resources.getString(StringIds.cancel),
    // The dialog always has the content view here, so the actions receive it as non-null.
    positiveAction = { view -> onPositiveResult(requireNotNull(view)) },
    viewFactory = contentViewProvider,
    onShow = onShow?.let { show -> { dialog, view -> show(dialog, requireNotNull(view)) } }
)
