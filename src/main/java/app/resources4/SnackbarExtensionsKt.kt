/*
 * Activity and fragment variants find a view and pass it to showSnackbarWithDefault, which
 * substitutes a generic error string before showSnackbarText shows a short snackbar.
 */
package app.resources4

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun Activity.showSnackbar(message: String? = null) =
    findViewById<View>(android.R.id.content)
        .showSnackbarWithDefault(message)

/**
 * Only null triggers the fallback; an empty string is shown as given.
 */
fun View.showSnackbarWithDefault(message: String? = null) =
    showSnackbarText(
        message ?: resources.getString(
            StringResources.were_sorry_but_unknown_error_has_occurred
        )
    )

fun Fragment.showFragmentSnackbar(message: String? = null) =
    requireView().showSnackbarWithDefault(message)

fun View.showSnackbarRes(@StringRes messageId: Int) =
    Snackbar.make(
        this,
        messageId,
        BaseTransientBottomBar.LENGTH_SHORT
    )
        .show()

fun View.showSnackbarText(text: String) =
    Snackbar.make(
        this,
        text,
        BaseTransientBottomBar.LENGTH_SHORT
    )
        .show()
