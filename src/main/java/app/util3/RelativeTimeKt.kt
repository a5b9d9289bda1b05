package app.util3

import android.content.res.Resources
import app.resources2.StringResourceIds

/**
 * Return a friendly format for a display time with "ago"
 */
fun friendlyShortDateWithAgo(msg: Long, resources: Resources): String {
    // Uses the current clock, so the text changes as time passes.
    return DateTimeHelper.formatElapsedWithSuffix(
        msg,
        resources.getString(StringResourceIds.ago),
        System.currentTimeMillis()
    )
}
