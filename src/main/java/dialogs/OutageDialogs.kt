/*
 * Turns an outage status into a red-themed alert dialog. createOutageDialog returns null unless
 * the status is DOWN; otherwise the dialog shows the title and description with an OK button that
 * dismisses it. A learn more button is added only when a status page URL is present. That button
 * formats an in-app web route from the encoded URL and a status label, passes it to the caller's
 * openRoute, then dismisses.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.util.IsCrewDownStatus
import io.crew.constants.routing.RouteType
import app.api.IsCrewDown
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds
import app.resources4.doubleUrlEncode

/**
 * Creates an AlertDialog if the status is DOWN, otherwise returns null.
 */
fun IsCrewDown.createOutageDialog(
    context: Context,
    openRoute: (route: String) -> Unit
): AlertDialog? {
    val downInfo = takeIf { it.status == IsCrewDownStatus.DOWN } ?: return null

    return AlertDialog.Builder(context, R.style.RedDialogTheme).apply {
        setTitle(downInfo.title)
        setMessage(downInfo.description)
        setPositiveButton(StringIds.ok, DialogInterface.OnClickListener(::dismissDialog))
        downInfo.statusPageUrl
            ?.let { url ->
                setNegativeButton(
                    StringIds.learn_more,
                    DialogInterface.OnClickListener { dialog, which ->
                        openLearnMore(url, context, openRoute, dialog, which)
                    }
                )
            }
        // Back still cancels the dialog, but once created it ignores touches outside its bounds.
        setCancelable(true)
    }.create().apply {
        setCanceledOnTouchOutside(false)
    }
}

private fun openLearnMore(
    url: String,
    context: Context,
    openRoute: (route: String) -> Unit,
    dialogInterface: DialogInterface,
    i: Int
) {
    String.format(
        RouteType.INTERNAL_APP_WEB_URL.mFormattableFormat,
        url.doubleUrlEncode(),
        context.getString(StringIds.status)
    ).let(openRoute)
    dialogInterface.dismiss()
}

private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
    dialogInterface.dismiss()
}
