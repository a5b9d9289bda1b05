/*
 * Turns a DialogConfig into an AlertDialog themed with RedDialogTheme, and passes each button
 * action's result to an emitter supplied by the caller. The two public wrappers differ only in
 * where that emitter writes: a LiveData or a StateFlow.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.MutableLiveData
import com.garlelia.android.crew.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Private builder of a dialog.
 */
private fun <T> DialogConfig<T>.buildDialog(
  context: Context,
  resultEmitter: (result: Any) -> Unit
): Dialog {
  val wrappedContext = ContextThemeWrapper(context, R.style.RedDialogTheme)

  val builder = AlertDialog.Builder(wrappedContext).apply {
    title?.also(this::setTitle)
    message?.also(this::setMessage)
  }

  // The custom view is built from the themed context before the buttons are set, so each action
  // receives it. Without a factory, actions receive null.
  val view = viewFactory?.invoke(wrappedContext)?.also(builder::setView)

  // A button is added only when its text is non-null and non-empty. A null action result is never
  // emitted.
  if (positiveText?.isNotEmpty() == true) {
    builder.setPositiveButton(positiveText) { _, _ ->
      positiveAction?.invoke(view)?.also(resultEmitter)
    }
  }
  if (neutralText?.isNotEmpty() == true) {
    builder.setNeutralButton(neutralText) { _, _ ->
      neutralAction?.invoke(view)?.also(resultEmitter)
    }
  }
  if (negativeText?.isNotEmpty() == true) {
    builder.setNegativeButton(negativeText) { _, _ ->
      negativeAction?.invoke(view)?.also(resultEmitter)
    }
  }

  // onShow runs right after create(), before the dialog is shown.
  return builder.create().also { dialog ->
    onShow?.invoke(dialog, view)
  }
}

fun <T> DialogConfig<T>.toDialogWithLiveData(context: Context, resultLiveData: MutableLiveData<Any>) =
    buildDialog(context) {
      resultLiveData.value = it
    }

fun <T> DialogConfig<T>.toDialogWithStateFlow(context: Context, mutableStateFlow: MutableStateFlow<in Any>) =
    buildDialog(context) {
      mutableStateFlow.value = it
    }
