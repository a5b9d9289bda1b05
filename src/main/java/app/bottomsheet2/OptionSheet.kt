/*
 * Builds a bottom-sheet dialog that shows a live list of ListItems and passes clicked results to a
 * callback. The dialog is exposed through LiveData, which becomes null once the sheet closes.
 * observeSheetVisibility then shows the dialog on a non-null value and stops observing otherwise.
 */
package app.bottomsheet2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.lifecycle.rx.observeWithDispose
import com.garlelia.android.crew.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The cast removes the out projection so that observeWithDispose accepts it; inside the lambda,
 * this is the emitted dialog.
 */
fun LiveData<out BottomSheetDialog?>.observeSheetVisibility(
    viewLifecycleOwner: LifecycleOwner
) = (this as LiveData<BottomSheetDialog?>).observeWithDispose(viewLifecycleOwner) { dispose -> // null comes when the sheet closes
    val dialog: BottomSheetDialog? = this
    // A null value, or a dialog that is already showing, ends the observation instead of showing
    // it again.
    if (dialog != null &&
        !dialog.isShowing) dialog.show()
    else dispose()
}

/**
 * Results are written with a value assignment, which LiveData only allows on the main thread.
 */
fun LiveData<out List<ListItem>>.showSheetWithResults(
    context: Context,
    group: ViewGroup?,
    results: MutableLiveData<Any>,
    createCustomBindings: (ViewGroup, Int, inflater: LayoutInflater) -> ViewBinding = { _, layoutId, _ ->
        throw IllegalStateException("Unhandled layoutId: $layoutId")
    },
    bindCustom: (item: ListItem, binding: ViewBinding, emitResult: (Any) -> Unit) -> Unit = { _, _, _ -> }
) = showOptionsSheet(context, group, { result -> results.value = result } , createCustomBindings, bindCustom)

/**
 * By default, any custom layout id that reaches createCustomBindings throws, so items outside the
 * built-in kinds need their own factory.
 */
fun LiveData<out List<ListItem>>.showOptionsSheet(
    context: Context,
    group: ViewGroup?,
    resultEmitter: (Any) -> Unit,
    createCustomBindings: (ViewGroup, Int, inflater: LayoutInflater) -> ViewBinding = { _, layoutId, _ ->
        throw IllegalStateException("Unhandled layoutId: $layoutId")
    },
    bindCustom: (item: ListItem, binding: ViewBinding, emitResult: (Any) -> Unit) -> Unit = { _, _, _ -> }
): MediatorLiveData<BottomSheetDialog> {
    val result = MediatorLiveData<BottomSheetDialog>()

    val dialog = BottomSheetDialog(
        context,
        R.style.BottomSheetTheme)

    val bottomSheetView = BottomSheetView(
        context,
        group,
        resultEmitter = resultEmitter,
        createCustomBindings,
        bindCustom) {
        // The dismiss listener set below also sets null, so observers may see null more than once.
        dialog.dismiss()
        result.value = null
    }

    with(dialog) {
        setContentView(bottomSheetView.getBinding().root)
        setOnDismissListener { result.value = null }
    }

    // addSource only observes the list while result has an active observer, so items reach the
    // view only after someone observes result.
    result.addSource(this) { newItems ->
        bottomSheetView.submitItems(newItems)
    }

    // The dialog is set before returning, so the first observer receives it at once.
    result.value = dialog

    return result
}
