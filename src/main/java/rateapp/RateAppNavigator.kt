package rateapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.resources4.openRouterLink
import io.crew.constants.routing.RouteType

/**
 * Opens a new chat for the current scope from this fragment's activity.
 */
fun RateAppDialogFragment.openNewChat(): Unit? {
    // Fills the route format with the current scope id, followed by a fixed second argument.
    val route = String.format(RouteType.NEW_CHAT.mFormattableFormat, viewModel.crewScope.scopeId, "000000000000000000000001")
    // Returns null when the fragment has no activity.
    return activity?.openRouterLink(route)
}

/**
 * Opens the store listing of the app and returns the intent used.
 */
fun RateAppDialogFragment.getStoreListingIntent(): Intent {
    val uri = Uri.parse("market://details?id=com.example.app")
    // The intent is returned even when there is no activity to start it.
    return Intent(Intent.ACTION_VIEW).apply { data = uri }
        .also {
            try {
                activity?.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles the store link; the intent is still returned.
            }
        }
}
