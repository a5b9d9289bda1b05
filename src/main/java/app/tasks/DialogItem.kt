/*
 * A generic dialog configuration that passes every argument unchanged to DialogConfig. All texts,
 * button actions, the view factory and the show callback default to null. Each button action takes
 * a nullable View and returns a value of type T.
 */
package app.tasks

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dialog.DialogConfig

class DialogItem<T : Any>(
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        neutralText: String? = null,
        negativeText: String? = null,
        positiveAction: ((View?) -> T)? = null,
        neutralAction: ((View?) -> T)? = null,
        negativeAction: ((View?) -> T)? = null,
        viewFactory: ((Context) -> View)? = null,
        onShow: ((Dialog, View?) -> Unit)? = null
):DialogConfig<T>(title,
    message,
    positiveText,
    neutralText,
    negativeText,
    positiveAction,
    neutralAction,
    negativeAction,
    viewFactory,
    onShow)
