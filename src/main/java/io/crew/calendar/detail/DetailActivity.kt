/*
 * Starts the detail screen for one calendar item. It reads the "calendarItemId" intent extra into
 * calendarItemId, sets the title and layout, then installs the detail navigation graph with that
 * id as its arguments. createArgs writes the id under the same key that onCreate reads.
 */
package io.crew.calendar.detail

import android.os.Bundle
import androidx.navigation.findNavController
import app.resources.CalendarItemDirections
import com.garlelia.android.crew.R
import app.resources.StringIds

/**
 * Hosts the detail navigation graph for a single calendar item.
 */
internal class DetailActivity : DetailActivityBase() {

    lateinit var calendarItemId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException when the extra is missing, so the screen
        // never starts without an id.
        calendarItemId = requireNotNull(intent.getStringExtra("calendarItemId"))

        setTitle(StringIds.details)
        // The layout has to be set first, or findNavController cannot find nav_host_fragment.
        setContentView(R.layout.activity_assignment_holder)

        val args = CalendarItemDirections.toCalendarItemDirections(calendarItemId)
            .arguments
        findNavController(R.id.nav_host_fragment).setGraph(
            R.navigation.detail_navgraph,
            args
        )
    }

    companion object {
        internal fun createArgs(calendarItemId: String): Bundle {
            return Bundle().apply {
                putString("calendarItemId", calendarItemId)
            }
        }
    }
}
