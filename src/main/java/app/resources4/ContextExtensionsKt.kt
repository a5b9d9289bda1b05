/*
 * Context helpers that open the app's store listing and reach application-level services. Each
 * casts applicationContext to an interface: the graph getters need it to implement
 * AppGraphProvider, while event tracking does nothing when it is not an EventTracker.
 */
package app.resources4

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import appgraph.AppDependencies
import appgraph.AppGraph
import appgraph.AppGraphProvider
import app.analytics.EventTracker

fun Context.openPlayStore() {
    // The market scheme needs a store app; if starting it throws, the web listing is opened
    // instead.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.squareup.payroll.team")
            )
        )
    } catch (e: Exception) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.squareup.payroll.team")
            ).apply {
                // NEW_TASK lets this fallback start from a non-activity Context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}

fun Context.getAppGraph(): AppGraph =
    (applicationContext as AppGraphProvider).appGraph()

fun Context.getAppDependencies(): AppDependencies =
    (applicationContext as AppGraphProvider).appDependencies()

/**
 * Fluent shortcut for tracking client events.
 */
fun Context.trackClientEvent(
    label: String?,
    value: String?,
    category: ClientEventCategory,
    name: ClientEventName,
    context: Map<Any, Any?>
) =
    (applicationContext as? EventTracker)
        ?.trackEventWithParams(
            label,
            value,
            category,
            name,
            context
        )
